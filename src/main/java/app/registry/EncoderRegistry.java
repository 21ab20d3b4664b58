/*
 * Maps data classes to Encoder instances, searched in registration order, with both methods
 * synchronized on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry for encoders of different data types.
 */
public class EncoderRegistry {
    public final List<EncoderEntry<?>> entries = new ArrayList<>();

    public synchronized <T> void register(Class<T> dataClass, com.bumptech.glide.load.Encoder<T> encoder) {
        entries.add(new EncoderEntry<>(dataClass, encoder));
    }

    public synchronized <T> com.bumptech.glide.load.Encoder<T> getEncoder(Class<T> dataClass) {
        // Returns the first entry whose class equals or is a supertype of dataClass, so an earlier
        // broad registration hides a later specific one; null when nothing matches.
        for (EncoderEntry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                return (com.bumptech.glide.load.Encoder<T>) entry.encoder;
            }
        }
        return null;
    }

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final com.bumptech.glide.load.Encoder<T> encoder;

        public EncoderEntry(Class<T> dataClass, com.bumptech.glide.load.Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> dataClass) {
            // Supertype test: an entry for Object handles every class.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
