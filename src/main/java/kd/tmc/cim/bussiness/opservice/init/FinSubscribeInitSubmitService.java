package kd.tmc.cim.bussiness.opservice.init;

/**
 * Submit service for subscription initialisation bills, with the status rule of the deposit ones.
 */
public class FinSubscribeInitSubmitService extends DepositInitSubmitService {
}
