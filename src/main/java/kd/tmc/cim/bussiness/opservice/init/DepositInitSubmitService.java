package kd.tmc.cim.bussiness.opservice.init;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * Submit service for deposit initialisation bills: the bill is submitted ("B").
 */
public class DepositInitSubmitService implements ITmcBizOppService {
    @Override
    public void process(DynamicObject[] bills) {
        // No status check here; any bill passed in becomes "B".
        for (DynamicObject bill : bills) {
            bill.set("billstatus", "B");
        }
    }
}
