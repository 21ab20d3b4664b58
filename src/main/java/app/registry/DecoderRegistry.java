/*
 * Keeps ResourceEncoder entries keyed by data class in registration order and returns the first
 * whose class is the requested class or a supertype of it.
 */
package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the decoders registered for data classes, in the order they were registered.
 */
public class DecoderRegistry {
    public final List<DecoderEntry<?>> entries = new ArrayList<>();

    public synchronized <Z> void register(Class<Z> dataClass, ResourceEncoder<Z> decoder) {
        entries.add(new DecoderEntry<Z>(dataClass, decoder));
    }

    public synchronized <Z> ResourceEncoder<Z> getDecoder(Class<Z> dataClass) {
        ResourceEncoder<Z> result;
        int size = entries.size();
        // Order decides ties: after registering Object then String, getDecoder(String.class)
        // returns the Object entry; no match returns null.
        for (int i = 0; i < size; i++) {
            DecoderEntry<?> entry = entries.get(i);
            if (entry.handles(dataClass)) {
                // Unchecked cast; handles guarantees only that the entry's class is a supertype of
                // the requested one.
                result = (ResourceEncoder<Z>) entry.decoder;
                return result;
            }
        }
        return null;
    }

    public static final class DecoderEntry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> decoder;

        public DecoderEntry(Class<T> dataClass, ResourceEncoder<T> decoder) {
            this.dataClass = dataClass;
            this.decoder = decoder;
        }

        public boolean handles(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
