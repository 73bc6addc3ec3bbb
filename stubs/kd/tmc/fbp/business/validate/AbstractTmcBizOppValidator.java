// Stand-in of the treasury framework's operation validator.
package kd.tmc.fbp.business.validate;

import kd.bos.dataentity.entity.DynamicObject;

public abstract class AbstractTmcBizOppValidator {
    /**
     * Checks the bills before the operation; a KDBizException stops it.
     */
    public abstract void validate(DynamicObject[] bills);
}
