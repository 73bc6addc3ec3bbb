/*
 * Binds the deposit-init save operation to DepositInitSaveService; no validator is supplied here.
 */
package kd.tmc.cim.opplugin.init;

import kd.tmc.cim.bussiness.opservice.init.DepositInitSaveService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class DepositInitSaveOp extends TmcOperationServicePlugIn {
    public ITmcBizOppService getBizOppService() {
        return new DepositInitSaveService();
    }
}
