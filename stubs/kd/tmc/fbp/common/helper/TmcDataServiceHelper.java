// Stand-in of the treasury framework's data service: reads copies from the save service's store.
package kd.tmc.fbp.common.helper;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TmcDataServiceHelper {
    public static DynamicObject[] load(Object[] ids, MainEntityType type) {
        Map<Object, DynamicObject> records = SaveServiceHelper.records(type.getName());
        return Arrays.stream(ids).map(records::get).filter(Objects::nonNull).map(DynamicObject::copy).toArray(DynamicObject[]::new);
    }

    /**
     * The first record that every filter matches, or null; all its fields are read.
     */
    public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
        return SaveServiceHelper.records(entity).values().stream()
                .filter(r -> Arrays.stream(filters).allMatch(f -> f.matches(r)))
                .findFirst().map(DynamicObject::copy).orElse(null);
    }

    public static DynamicObject loadSingleFromCache(String entity, QFilter[] filters) {
        return loadSingle(entity, null, filters);
    }
}
