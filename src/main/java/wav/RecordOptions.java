package wav;

/**
 * Options of an AudioWriter: the listener that gets every frame read from the microphone.
 */
public class RecordOptions {

    public interface FrameListener {
        void onFrame(AudioFrame frame);
    }

    public final FrameListener frameListener;

    public RecordOptions(Builder builder) {
        frameListener = builder.frameListener;
    }

    public static class Builder {
        public FrameListener frameListener;

        public Builder setFrameListener(FrameListener listener) {
            frameListener = listener;
            return this;
        }

        public RecordOptions build() {
            return new RecordOptions(this);
        }
    }
}
