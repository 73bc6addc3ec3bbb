package kd.tmc.cim.bussiness.opservice.init;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * History update service for audited subscription initialisation bills: the hand-entered fields
 * are copied into the system fields again; the bill stays audited.
 */
public class FinSubscribeInitHistoryUpdateService implements ITmcBizOppService {
    @Override
    public void process(DynamicObject[] bills) {
        // The subscription mapping, not the deposit one: redeemed copies and the next interest
        // start are written as well.
        FinSubscribeInitSaveService saveService = new FinSubscribeInitSaveService();
        for (DynamicObject bill : bills) {
            saveService.copyHandFields(bill);
        }
    }
}
