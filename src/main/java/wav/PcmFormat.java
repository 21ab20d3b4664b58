package wav;

/**
 * The PCM layout of a recording: channels, sample rate, bits per sample, bytes per frame, and the
 * comment written into the WAV file's ICMT chunk (the record id, read back by WavUtil.readComment).
 */
public class PcmFormat {

    public final int channels;
    public final int sampleRate;
    public final int bitsPerSample;
    public final int frameSize;
    public String comment;

    public PcmFormat(int channels, int sampleRate, int bitsPerSample, int frameSize, String comment) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.frameSize = frameSize;
        this.comment = comment;
    }
}
