package app.util;

import java.util.Collection;

public class CollectionUtils {

    /**
     * Returns false for both null and empty collections, so callers need no separate null check.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
