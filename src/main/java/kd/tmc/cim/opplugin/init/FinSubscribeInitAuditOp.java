/*
 * Binds the financial-subscription init audit operation to FinSubscribeInitAuditService; no
 * validator is supplied here.
 */
package kd.tmc.cim.opplugin.init;

import kd.tmc.cim.bussiness.opservice.init.FinSubscribeInitAuditService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class FinSubscribeInitAuditOp extends TmcOperationServicePlugIn {
    public ITmcBizOppService getBizOppService() {
        return new FinSubscribeInitAuditService();
    }
}
