package kd.tmc.cim.bussiness.validate.init;

/**
 * Only an audited subscription initialisation bill ("C") may be un-audited.
 */
public class FinSubscribeInitUnAuditValidator extends DepositInitUnAuditValidator {
}
