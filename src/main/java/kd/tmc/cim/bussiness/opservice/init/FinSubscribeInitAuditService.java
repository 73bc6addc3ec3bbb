package kd.tmc.cim.bussiness.opservice.init;

/**
 * Audit service for subscription initialisation bills, with the status rule of the deposit ones.
 */
public class FinSubscribeInitAuditService extends DepositInitAuditService {
}
