/*
 * Wires the financial-subscription init history-update operation to its validator and its service;
 * the TMC operation plugin base gets both from these methods, each call building a new instance.
 */
package kd.tmc.cim.opplugin.init;

import kd.tmc.cim.bussiness.opservice.init.FinSubscribeInitHistoryUpdateService;
import kd.tmc.cim.bussiness.validate.init.FinSubscribeInitHistoryUpdateValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class FinSubscribeInitHistoryUpdateOp extends TmcOperationServicePlugIn {
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new FinSubscribeInitHistoryUpdateValidator();
    }

    public ITmcBizOppService getBizOppService() {
        return new FinSubscribeInitHistoryUpdateService();
    }
}
