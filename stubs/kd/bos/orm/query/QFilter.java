// Stand-in of the host platform's query filter: "=" conditions joined by or, matched in memory.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final Object value;
    private final List<QFilter> ors = new ArrayList<>();

    /**
     * cp is ignored here; the platform's filter applies it.
     */
    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.value = value;
    }

    public QFilter or(QFilter filter) {
        ors.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * As in SQL, a condition on a null value matches no record.
     */
    public boolean matches(DynamicObject record) {
        return (value != null && value.equals(record.get(property))) || ors.stream().anyMatch(r -> r.matches(record));
    }
}
