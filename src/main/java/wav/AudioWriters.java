package wav;

import java.io.File;

public final class AudioWriters {

    private AudioWriters() {
    }

    /**
     * A WAV writer recording from the microphone in the given format.
     */
    public static AudioWriter create(File file, PcmFormat format, RecordOptions.Builder options) {
        return new AudioWriter(file, format, options.build());
    }
}
