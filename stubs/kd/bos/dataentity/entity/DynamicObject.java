// Stand-in of the host platform's record: only what the plug-ins and the example call.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import kd.bos.entity.MainEntityType;

/**
 * One record of an entity, its properties held by name.
 */
public class DynamicObject {
    private final MainEntityType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(MainEntityType type) {
        this.type = type;
    }

    public MainEntityType getDataEntityType() {
        return type;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    public BigDecimal getBigDecimal(String name) {
        return (BigDecimal) values.get(name);
    }

    public Date getDate(String name) {
        return (Date) values.get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) values.get(name);
    }

    public Object getPkValue() {
        return values.get("id");
    }

    /**
     * A copy of this record, referenced records copied too, as the store keeps it.
     */
    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(type);
        values.forEach((name, value) -> copy.set(name, value instanceof DynamicObject ? ((DynamicObject) value).copy() : value));
        return copy;
    }

    /**
     * The properties as text, dates as yyyy-MM-dd and referenced records by number.
     */
    @Override
    public String toString() {
        StringJoiner text = new StringJoiner(", ", type.getName() + "{", "}");
        values.forEach((name, value) -> text.add(name + "=" + (value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format(value)
                : value instanceof DynamicObject ? ((DynamicObject) value).getString("number") : value)));
        return text.toString();
    }
}
