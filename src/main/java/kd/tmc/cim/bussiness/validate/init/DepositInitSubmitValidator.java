/*
 * Blocks submit unless every bill passed in is saved.
 */
package kd.tmc.cim.bussiness.validate.init;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * Only a saved deposit initialisation bill ("A") may be submitted.
 */
public class DepositInitSubmitValidator extends AbstractTmcBizOppValidator {
    @Override
    public void validate(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            // A null status fails the check as well. The first bill that is not "A" aborts the
            // loop.
            if (!"A".equals(bill.getString("billstatus"))) {
                throw new KDBizException(ResManager.loadKDString("只有暂存状态的单据才能提交。", "DepositInitSubmitValidator_0", "tmc-cim-business"));
            }
        }
    }
}
