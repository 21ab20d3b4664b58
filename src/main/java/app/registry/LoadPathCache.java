/*
 * Caches load paths per data, resource and transcode class triple, storing a shared empty sentinel
 * when none exists. A null lookup therefore means the triple was never cached, not that it has no
 * path. Lookups borrow one reusable key to avoid allocating, while stores use new keys.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * Caches load paths keyed by their data, resource and transcode classes.
 */
public class LoadPathCache {
    /**
     * Sentinel whose Object classes and empty decoder list stand for no usable path.
     */
    public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH =
            new LoadPath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new UnitTranscoder<>(),
                                    null)),
                    null);
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache =
            new ArrayMap<MultiClassKey, LoadPath<?, ?, ?>>();
    public final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        LoadPath<Data, TResource, Transcode> result;
        synchronized (cache) {
            // Null here means not cached yet; a cached miss comes back as EMPTY_LOAD_PATH, which
            // isEmptyLoadPath detects.
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // Returns the borrowed key for the next lookup; it stays mutable, so it must not go into
        // the map.
        reusableKey.set(key);
        return result;
    }

    public final MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) hands the spare key to one caller at a time; a concurrent caller finding
        // null allocates its own.
        MultiClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public boolean isEmptyLoadPath(LoadPath<?, ?, ?> loadPath) {
        return EMPTY_LOAD_PATH.equals(loadPath);
    }

    public void putLoadPath(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            LoadPath<?, ?, ?> loadPath) {
        synchronized (cache) {
            cache.put(
                    new MultiClassKey(
                            dataClass,
                            resourceClass,
                            transcodeClass),
                    loadPath == null ? EMPTY_LOAD_PATH : loadPath);
        }
    }
}
