package kd.tmc.cim.bussiness.opservice.init;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * Un-audit service for deposit initialisation bills: the bill is back to saved ("A").
 */
public class DepositInitUnAuditService implements ITmcBizOppService {
    @Override
    public void process(DynamicObject[] bills) {
        // Back to "A", the status the submit validator requires, so the bill can be submitted
        // again.
        for (DynamicObject bill : bills) {
            bill.set("billstatus", "A");
        }
    }
}
