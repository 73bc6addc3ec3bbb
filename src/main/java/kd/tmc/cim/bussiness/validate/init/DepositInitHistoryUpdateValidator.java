/*
 * Blocks the history update unless every bill passed in is audited.
 */
package kd.tmc.cim.bussiness.validate.init;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * Only an audited deposit initialisation bill ("C") may have its history updated.
 */
public class DepositInitHistoryUpdateValidator extends AbstractTmcBizOppValidator {
    @Override
    public void validate(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            // Writing the constant first means a null status also fails the check and throws,
            // rather than causing a NullPointerException.
            if (!"C".equals(bill.getString("billstatus"))) {
                // The first failing bill throws, and any bills after it are not checked.
                throw new KDBizException(ResManager.loadKDString("只有已审核状态的单据才能进行历史数据更新。", "DepositInitHistoryUpdateValidator_0", "tmc-cim-business"));
            }
        }
    }
}
