// Stand-in of the host platform's save service: one in-memory store of copies, so a record that is
// not saved is not kept.
package kd.bos.servicehelper.operation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {
    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();
    private static long lastId;

    /**
     * Stores the records, giving each new one its id.
     */
    public static void save(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            if (obj.getPkValue() == null) {
                obj.set("id", ++lastId);
            }
        }
        update(objs);
    }

    public static void update(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            records(obj.getDataEntityType().getName()).put(obj.getPkValue(), obj.copy());
        }
    }

    /**
     * The stored records of one entity by id, read by the data service.
     */
    public static Map<Object, DynamicObject> records(String entity) {
        return STORE.computeIfAbsent(entity, r -> new LinkedHashMap<>());
    }
}
