/*
 * Caches the list of data classes for each model, resource and transcode class triple, guarding
 * the map with its own lock.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Internal cache for supported data classes.
 */
public class DataClassCache {
    public final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public List<Class<?>> getDataClasses(
            Class<?> modelClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Takes the shared spare key so no other thread mutates it during the lookup, building a
        // new one if another caller holds it; the key is handed back afterward.
        MultiClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(modelClass, resourceClass, transcodeClass);
        } else {
            key.set(modelClass, resourceClass, transcodeClass);
        }

        List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        reusableKey.set(key);

        return result;
    }

    public void putDataClasses(
            Class<?> modelClass, Class<?> resourceClass, Class<?> transcodeClass,
            List<Class<?>> dataClasses) {
        synchronized (cache) {
            // Stored keys are fresh instances, because the spare key is mutated on every lookup
            // and would corrupt a map entry.
            cache.put(
                    new MultiClassKey(
                            modelClass,
                            resourceClass,
                            transcodeClass),
                    dataClasses);
        }
    }
}
