/*
 * Stores ResourceDecoder entries in named buckets and answers queries by walking buckets in
 * keyOrder, collecting every entry whose data and resource classes fit. A bucket name is appended
 * to the order when first used, and reorderKeys moves a given list to the front. All methods
 * synchronize on the registry, so bucket lists are read and changed under one lock.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of functions grouped into named buckets that are searched in priority order.
 */
public class ModelLoaderRegistry {
    /**
     * Bucket priority; after reorderKeys it may list names with no bucket, which is why readers
     * skip null lookups.
     */
    public final List<String> keyOrder = new ArrayList<>();
    public final Map<String, List<FunctionEntry<?, ?>>> buckets = new HashMap<>();

    public synchronized <T, R> void append(String bucket, com.bumptech.glide.load.ResourceDecoder<T, R> function, Class<T> dataClass, Class<R> resourceClass) {
        List<FunctionEntry<?, ?>> entries = getOrCreateBucket(bucket);
        entries.add(new FunctionEntry<T, R>(dataClass, resourceClass, function));
    }

    public synchronized <T, R> List<com.bumptech.glide.load.ResourceDecoder<T, R>> getFunctions(Class<T> dataClass, Class<R> resourceClass) {
        List<com.bumptech.glide.load.ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String key : keyOrder) {
            List<FunctionEntry<?, ?>> ententies = buckets.get(key);
            if (ententies == null) {
                continue;
            }
            for (FunctionEntry<?, ?> entry : ententies) {
                // Results keep bucket order, then append order within a bucket; every match is
                // returned, not just the first.
                if (entry.handles(dataClass, resourceClass)) {
                    result.add((com.bumptech.glide.load.ResourceDecoder<T, R>) entry.function);
                }
            }
        }
        return result;
    }

    public synchronized void reorderKeys(final List<String> newBucketPriorityList) {
        List<String> copy = new ArrayList<>(keyOrder);
        keyOrder.clear();
        // Given keys come first, then old keys not in the list in their old order: [a, b, c]
        // reordered with [c, x] becomes [c, x, a, b].
        keyOrder.addAll(newBucketPriorityList);
        // add the keys from the snapshot that
        // are not in the newBucketPriorityList.
        for (String bucket : copy) {
            if (!newBucketPriorityList.contains(bucket)) {
                keyOrder.add(bucket);
            }
        }
    }

    public final synchronized List<FunctionEntry<?, ?>> getOrCreateBucket(String key) {
        // New bucket names go to the lowest priority.
        if (!keyOrder.contains(key)) {
            keyOrder.add(key);
        }
        List<FunctionEntry<?, ?>> bucket = buckets.get(key);
        if (bucket == null) {
            bucket = new ArrayList<>();
            buckets.put(key, bucket);
        }
        return bucket;
    }

    public synchronized <T, R> List<Class<R>> getResourceClasses(
            Class<T> dataClass, Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String bucket : keyOrder) {
            List<FunctionEntry<?, ?>> entries = buckets.get(bucket);
            if (entries == null) {
                continue;
            }
            for (FunctionEntry<?, ?> entry : entries) {
                // The contains check keeps one copy of each resource class even when several
                // buckets decode to it.
                if (entry.handles(dataClass, resourceClass) && !result.contains(entry.resourceClass)) {
                    result.add((Class<R>) entry.resourceClass);
                }
            }
        }

        return result;
    }

    public static class FunctionEntry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final com.bumptech.glide.load.ResourceDecoder<T, R> function;

        public FunctionEntry(Class<T> dataClass, Class<R> resourceClass,
                             com.bumptech.glide.load.ResourceDecoder<T, R> function) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.function = function;
        }

        public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
            // The entry's data class must be a supertype of the query's, and the query's resource
            // class a supertype of the entry's: an (InputStream, Bitmap) entry matches a
            // (FileInputStream, Object) query.
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
