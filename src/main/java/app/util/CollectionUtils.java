/*
 * Null-tolerant emptiness checks in which null counts as empty; isMapNotEmpty and hasEntries only
 * delegate to isNotEmpty(Map).
 */
package app.util;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return !isNotEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return isNotEmpty(map);
    }

    public static boolean hasEntries(Map<?, ?> map) {
        return isNotEmpty(map);
    }
}
