package app.registry;

import collection.CacheMap;

import key.ClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Internal cache for supported data classes.
 */
public class DataClassCache {
    /**
     * Spare lookup key. Whoever takes it with getAndSet(null) owns it until it is set back.
     */
    public final AtomicReference<ClassKey> reusableKey = new AtomicReference<>();
    public final CacheMap<ClassKey, List<Class<?>>> cache = new CacheMap<>();

    public List<Class<?>> getDataClasses(
            Class<?> modelClass, Class<?> resourceClass, Class<?> transcodeClass) {
        ClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new ClassKey(modelClass, resourceClass, transcodeClass);
        } else {
            key.set(modelClass, resourceClass, transcodeClass);
        }

        List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // Returned only after the lookup. Stored keys are always new instances, so reusing this
        // one cannot alter a map entry.
        reusableKey.set(key);

        return result;
    }

    public void putDataClasses(
            Class<?> modelClass, Class<?> resourceClass, Class<?> transcodeClass,
            List<Class<?>> dataClasses) {
        synchronized (cache) {
            cache.put(
                    new ClassKey(
                            modelClass,
                            resourceClass,
                            transcodeClass),
                    dataClasses);
        }
    }
}
