// Stand-in of the treasury framework's operation plug-in base: the host runs an operation through it.
package kd.tmc.fbp.opplugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

public class TmcOperationServicePlugIn {
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }

    public ITmcBizOppService getBizOppService() {
        return null;
    }

    /**
     * Runs the operation on the bills: the validator (when there is one), the service, then the
     * save.
     */
    public void executeOperation(DynamicObject[] bills) {
        AbstractTmcBizOppValidator validator = getBizOppValidator();
        if (validator != null) {
            validator.validate(bills);
        }
        ITmcBizOppService service = getBizOppService();
        if (service != null) {
            service.process(bills);
        }
        SaveServiceHelper.save(bills);
    }
}
