package kd.tmc.cim.bussiness.opservice.init;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * Audit service for deposit initialisation bills: the bill is audited ("C").
 */
public class DepositInitAuditService implements ITmcBizOppService {
    @Override
    public void process(DynamicObject[] bills) {
        // No check of the current status here; every bill passed in becomes "C".
        for (DynamicObject bill : bills) {
            bill.set("billstatus", "C");
        }
    }
}
