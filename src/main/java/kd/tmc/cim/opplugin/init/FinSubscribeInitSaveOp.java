/*
 * Binds the financial-subscription init save operation to FinSubscribeInitSaveService; no
 * validator is supplied here.
 */
package kd.tmc.cim.opplugin.init;

import kd.tmc.cim.bussiness.opservice.init.FinSubscribeInitSaveService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class FinSubscribeInitSaveOp extends TmcOperationServicePlugIn {
    public ITmcBizOppService getBizOppService() {
        return new FinSubscribeInitSaveService();
    }
}
