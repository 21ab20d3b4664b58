package wav;

/**
 * One buffer of 16-bit samples read from the microphone: its peak amplitude and its level in dB
 * above one sample step (20 * log10 of the RMS; silence is 0, full scale about 90).
 */
public class AudioFrame {

    public final short[] samples;
    public final int length;

    public AudioFrame(short[] samples, int length) {
        this.samples = samples;
        this.length = length;
    }

    public double getAmplitude() {
        int max = 0;
        for (int i = 0; i < length; i++) {
            max = Math.max(max, Math.abs(samples[i]));
        }
        return max;
    }

    public double getVolume() {
        if (length <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (double) samples[i] * samples[i];
        }
        double rms = Math.sqrt(sum / length);
        return rms < 1 ? 0 : 20 * Math.log10(rms);
    }
}
