package util;

import java.util.Collection;

public class CollectionHelper {

    /**
     * Null and empty collections both count as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
