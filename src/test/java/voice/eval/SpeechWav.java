/*
 * Generates repeatable speech-like PCM samples and wraps them in a WAV file with a 44-byte header;
 * speech builds the samples and write stores them.
 */
package voice.eval;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Test audio that looks like speech to a level meter: each syllable is a voiced burst (a buzz at
 * 140 Hz with its harmonics, rising and falling), syllables of a word are 60 ms apart, words
 * wordGapMs apart, all over a steady noise floor. 16 kHz mono 16-bit.
 */
public final class SpeechWav {
    public static final int RATE = 16000;

    public static short[] speech(int[] syllablesPerWord, int wordGapMs, double noise) {
        // The fixed seed makes the noise, and so every score, the same on each run.
        Random random = new Random(7);
        int total = 300;
        for (int s : syllablesPerWord) {
            // Lead-in of 300 ms, then 240 ms per syllable plus the gap per word; for {1, 2, 2}
            // with 150 ms that is 1950 ms, and 300 ms of tail makes 2250 ms, which is 36000
            // samples.
            total += s * 240 + wordGapMs;
        }
        short[] pcm = new short[RATE * (total + 300) / 1000];
        int at = RATE * 300 / 1000;
        for (int syl : syllablesPerWord) {
            for (int k = 0; k < syl; k++) {
                int len = RATE * 180 / 1000;
                // Each burst is 180 ms (2880 samples) under a half-sine envelope; the bound stops
                // writes past the end of the array.
                for (int i = 0; i < len && at + i < pcm.length; i++) {
                    double env = Math.sin(Math.PI * i / len);
                    double t = i / (double) RATE;
                    double v = 0;
                    for (int h = 1; h <= 5; h++) {
                        v += Math.sin(2 * Math.PI * 140 * h * t) / h;
                    }
                    // The five harmonics weighted 1/h add up to at most about 2.28, so dividing by
                    // 2.3 keeps the peak under 12000.
                    pcm[at + i] = (short) (12000 * env * v / 2.3);
                }
                at += RATE * 240 / 1000;
            }
            at += RATE * wordGapMs / 1000;
        }
        for (int i = 0; i < pcm.length; i++) {
            // The noise is Gaussian with a standard deviation of noise times full scale, so 0.002
            // gives about 66; the sum is clamped before the cast so loud samples cannot wrap
            // around.
            pcm[i] = (short) Math.max(-32768, Math.min(32767, pcm[i] + random.nextGaussian() * noise * 32768));
        }
        return pcm;
    }

    public static File write(File file, short[] pcm) throws IOException {
        byte[] b = new byte[44 + pcm.length * 2];
        String head = "RIFF????WAVEfmt ";
        for (int i = 0; i < 16; i++) {
            b[i] = (byte) head.charAt(i);
        }
        // Header fields: the RIFF size is 36 plus the data bytes, the fmt chunk is 16 bytes,
        // format 1 means PCM, one channel, byte rate 32000, block align 2 and 16 bits; bytes not
        // set stay zero from the new array.
        le32(b, 4, 36 + pcm.length * 2);
        le32(b, 16, 16);
        b[20] = 1;
        b[22] = 1;
        le32(b, 24, RATE);
        le32(b, 28, RATE * 2);
        b[32] = 2;
        b[34] = 16;
        b[36] = 'd';
        b[37] = 'a';
        b[38] = 't';
        b[39] = 'a';
        le32(b, 40, pcm.length * 2);
        for (int i = 0; i < pcm.length; i++) {
            // Samples are stored little-endian, low byte first.
            b[44 + 2 * i] = (byte) pcm[i];
            b[45 + 2 * i] = (byte) (pcm[i] >> 8);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b);
        }
        return file;
    }

    private static void le32(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
