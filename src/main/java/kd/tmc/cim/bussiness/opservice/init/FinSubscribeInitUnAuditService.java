package kd.tmc.cim.bussiness.opservice.init;

/**
 * Un-audit service for subscription initialisation bills, with the status rule of the deposit ones.
 */
public class FinSubscribeInitUnAuditService extends DepositInitUnAuditService {
}
