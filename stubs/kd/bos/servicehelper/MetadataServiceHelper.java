// Stand-in of the host platform's metadata service: the type only names the entity.
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {
    public static MainEntityType getDataEntityType(String name) {
        return new MainEntityType(name);
    }
}
