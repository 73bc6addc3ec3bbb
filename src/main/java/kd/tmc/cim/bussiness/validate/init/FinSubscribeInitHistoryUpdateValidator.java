package kd.tmc.cim.bussiness.validate.init;

/**
 * Only an audited subscription initialisation bill ("C") may have its history updated.
 */
public class FinSubscribeInitHistoryUpdateValidator extends DepositInitHistoryUpdateValidator {
}
