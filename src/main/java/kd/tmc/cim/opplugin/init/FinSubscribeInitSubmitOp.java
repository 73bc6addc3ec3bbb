/*
 * Wires the financial-subscription init submit operation to its service and its validator; the TMC
 * operation plugin base gets both from these methods, each call building a new instance.
 */
package kd.tmc.cim.opplugin.init;

import kd.tmc.cim.bussiness.opservice.init.FinSubscribeInitSubmitService;
import kd.tmc.cim.bussiness.validate.init.FinSubscribeInitSubmitValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class FinSubscribeInitSubmitOp extends TmcOperationServicePlugIn {
    public ITmcBizOppService getBizOppService() {
        return new FinSubscribeInitSubmitService();
    }

    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new FinSubscribeInitSubmitValidator();
    }
}
