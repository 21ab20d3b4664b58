package app.registry;

import collection.CacheMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import key.ClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transcode.DefaultTranscoder;

/**
 * Caches load paths keyed by their data, resource and transcode classes.
 */
public class LoadPathCache {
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
                                    new DefaultTranscoder<>(),
                                    null)),
                    null);
    /**
     * Guarded by synchronizing on the map itself, not on this object.
     */
    public final CacheMap<ClassKey, LoadPath<?, ?, ?>> cache =
            new CacheMap<ClassKey, LoadPath<?, ?, ?>>();
    /**
     * One spare lookup key, reused so that repeated lookups do not allocate. Taking it with
     * getAndSet(null) gives it to one thread at a time; another thread arriving meanwhile builds
     * its own key.
     */
    public final AtomicReference<ClassKey> reusableKey = new AtomicReference<>();

    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        // A miss returns null. A cached "no path" returns EMPTY_LOAD_PATH, so callers can tell the
        // two apart.
        ClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        LoadPath<Data, TResource, Transcode> result;
        synchronized (cache) {
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // Hands the key back for reuse only after the lookup, so the map never holds this mutable
        // instance.
        reusableKey.set(key);
        return result;
    }

    public final ClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        ClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new ClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    /**
     * True only for the marker that putLoadPath stores in place of a null path.
     */
    public boolean isEmptyLoadPath(LoadPath<?, ?, ?> loadPath) {
        return EMPTY_LOAD_PATH.equals(loadPath);
    }

    public void putLoadPath(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            LoadPath<?, ?, ?> loadPath) {
        synchronized (cache) {
            // A fresh key is stored, because the reusable key is changed on every lookup. A null
            // path is stored as EMPTY_LOAD_PATH so that the miss is remembered.
            cache.put(
                    new ClassKey(
                            dataClass,
                            resourceClass,
                            transcodeClass),
                    loadPath == null ? EMPTY_LOAD_PATH : loadPath);
        }
    }
}
