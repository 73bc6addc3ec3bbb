// Stand-in of the treasury framework's empty checks.
package kd.tmc.fbp.common.util;

import java.util.Collection;
import java.util.Map;

public class EmptyUtil {
    /**
     * Null, blank text and an empty map or collection are empty.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || (obj instanceof CharSequence && obj.toString().trim().isEmpty())
                || (obj instanceof Map && ((Map<?, ?>) obj).isEmpty())
                || (obj instanceof Collection && ((Collection<?>) obj).isEmpty());
    }

    public static boolean isNoEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
