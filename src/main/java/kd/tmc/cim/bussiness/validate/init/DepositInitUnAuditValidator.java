/*
 * Blocks un-audit unless every bill passed in is audited.
 */
package kd.tmc.cim.bussiness.validate.init;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * Only an audited deposit initialisation bill ("C") may be un-audited.
 */
public class DepositInitUnAuditValidator extends AbstractTmcBizOppValidator {
    @Override
    public void validate(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            // A null status fails the check as well. A bill already un-audited to "A" is refused
            // here with the message below.
            if (!"C".equals(bill.getString("billstatus"))) {
                throw new KDBizException(ResManager.loadKDString("只有已审核状态的单据才能反审核。", "DepositInitUnAuditValidator_0", "tmc-cim-business"));
            }
        }
    }
}
