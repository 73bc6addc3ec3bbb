/*
 * Binds the deposit-init audit operation to DepositInitAuditService; no validator is supplied
 * here.
 */
package kd.tmc.cim.opplugin.init;

import kd.tmc.cim.bussiness.opservice.init.DepositInitAuditService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class DepositInitAuditOp extends TmcOperationServicePlugIn {
    public ITmcBizOppService getBizOppService() {
        return new DepositInitAuditService();
    }
}
