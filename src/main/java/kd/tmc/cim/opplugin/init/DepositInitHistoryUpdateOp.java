/*
 * Wires the deposit-init history-update operation to its validator and its service; the TMC
 * operation plugin base gets both from these factory methods, each call building a new instance.
 */
package kd.tmc.cim.opplugin.init;

import kd.tmc.cim.bussiness.opservice.init.DepositInitHistoryUpdateService;
import kd.tmc.cim.bussiness.validate.init.DepositInitHistoryUpdateValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class DepositInitHistoryUpdateOp extends TmcOperationServicePlugIn {
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new DepositInitHistoryUpdateValidator();
    }

    public ITmcBizOppService getBizOppService() {
        return new DepositInitHistoryUpdateService();
    }
}
