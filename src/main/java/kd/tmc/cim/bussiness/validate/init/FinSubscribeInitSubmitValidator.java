package kd.tmc.cim.bussiness.validate.init;

/**
 * Only a saved subscription initialisation bill ("A") may be submitted.
 */
public class FinSubscribeInitSubmitValidator extends DepositInitSubmitValidator {
}
