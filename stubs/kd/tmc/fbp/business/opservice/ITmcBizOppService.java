// Stand-in of the treasury framework's operation service.
package kd.tmc.fbp.business.opservice;

import kd.bos.dataentity.entity.DynamicObject;

public interface ITmcBizOppService {
    void process(DynamicObject[] bills);
}
