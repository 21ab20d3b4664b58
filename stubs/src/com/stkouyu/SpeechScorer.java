// Stand-in for the stkouyu voice-evaluation SDK (not served): scores a recorded WAV against its
// reference text from the signal alone (no speech recognition). Speech frames are found from the
// level over the noise floor; each energy peak counts as one spoken syllable. Integrity is the
// share of the text's syllables heard, fluency falls with long pauses and an odd speaking rate,
// pronunciation follows how clearly (signal over noise, no clipping) each word was spoken, and
// words the speech did not reach get no score. The answer is the JSON an evaluation returns.
package com.stkouyu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Callers first decode a file with readWav, which walks the RIFF chunks, averages all channels
 * into one mono float array and accepts only 8- or 16-bit PCM; they then pass that Audio and the
 * reference text to score. score works only on 20 ms frame levels in dB. It takes the noise floor
 * from the 10th percentile and a loudness mark from the 95th, smooths the voiced mask with
 * fillRuns, and finds syllable peaks with peaks. The text side comes from words, syllables and
 * graphemes, and each word takes as many peaks as it has syllables, in order. All methods are
 * static and nothing is kept between calls, so the class needs no setup or call order beyond
 * readWav before score.
 */
public final class SpeechScorer {

    static final int FRAME_MS = 20;
    private static final String[] CHUNKS = {"tch", "igh", "th", "sh", "ch", "ph", "ng", "ck", "wh", "qu",
            "ee", "ea", "oo", "ai", "ay", "ou", "ow", "oi", "oy", "er", "ar", "or", "ir", "ur"};

    private SpeechScorer() {
    }

    /** Mono samples in [-1, 1] and their rate, read from a PCM WAV file. */
    public static final class Audio {
        public final float[] samples;
        public final int rate;

        public Audio(float[] samples, int rate) {
            this.samples = samples;
            this.rate = rate;
        }
    }

    public static Audio readWav(File file) throws IOException {
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        }
        if (data.length < 12 || !"RIFF".equals(new String(data, 0, 4, "US-ASCII"))
                || !"WAVE".equals(new String(data, 8, 4, "US-ASCII"))) {
            throw new IOException("not a WAV file");
        }
        int channels = 1, rate = 16000, bits = 16, format = 1;
        int pos = 12;
        while (pos + 8 <= data.length) {
            String id = new String(data, pos, 4, "US-ASCII");
            int size = le32(data, pos + 4);
            int body = pos + 8;
            if ("fmt ".equals(id)) {
                format = le16(data, body);
                channels = Math.max(1, le16(data, body + 2));
                rate = le32(data, body + 4);
                bits = le16(data, body + 14);
            } else if ("data".equals(id)) {
                if (format != 1 || (bits != 16 && bits != 8)) {
                    throw new IOException("unsupported WAV format");
                }
                int end = (size < 0 || body + size > data.length) ? data.length : body + size;
                int bytesPerSample = bits / 8;
                int frames = (end - body) / (bytesPerSample * channels);
                float[] samples = new float[frames];
                for (int i = 0; i < frames; i++) {
                    float sum = 0;
                    for (int c = 0; c < channels; c++) {
                        int at = body + (i * channels + c) * bytesPerSample;
                        sum += bits == 16 ? (short) le16(data, at) / 32768f : ((data[at] & 0xFF) - 128) / 128f;
                    }
                    samples[i] = sum / channels;
                }
                return new Audio(samples, rate);
            }
            pos = body + size + (size & 1);
        }
        throw new IOException("WAV file without data");
    }

    private static int le16(byte[] b, int at) {
        return (b[at] & 0xFF) | ((b[at + 1] & 0xFF) << 8);
    }

    private static int le32(byte[] b, int at) {
        return le16(b, at) | (le16(b, at + 2) << 16);
    }

    /** The words of the reference text, lower case, letters and apostrophes only. */
    static List<String> words(String refText) {
        List<String> words = new ArrayList<>();
        if (refText != null) {
            for (String w : refText.toLowerCase(Locale.ROOT).split("[^a-z']+")) {
                String word = w.replace("'", "");
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /** Vowel groups, less a silent final e; at least one. */
    static int syllables(String word) {
        int count = 0;
        boolean inVowel = false;
        for (int i = 0; i < word.length(); i++) {
            boolean vowel = "aeiouy".indexOf(word.charAt(i)) >= 0;
            if (vowel && !inVowel) {
                count++;
            }
            inVowel = vowel;
        }
        if (word.length() > 2 && word.endsWith("e") && !word.endsWith("le") && count > 1) {
            count--;
        }
        return Math.max(1, count);
    }

    /** Spelling chunks that stand for one sound each. */
    static List<String> graphemes(String word) {
        List<String> out = new ArrayList<>();
        String stem = word.substring(0, Math.max(0, word.length() - 1));
        boolean silentE = word.length() > 2 && word.endsWith("e") && stem.matches(".*[aeiouy].*")
                && "aeiouy".indexOf(stem.charAt(stem.length() - 1)) < 0;
        String w = silentE ? stem : word;
        int i = 0;
        while (i < w.length()) {
            String chunk = w.substring(i, i + 1);
            for (String c : CHUNKS) {
                if (w.startsWith(c, i)) {
                    chunk = c;
                    break;
                }
            }
            out.add(chunk);
            i += chunk.length();
        }
        return out;
    }

    public static JSONObject score(Audio audio, String refText) throws JSONException {
        int frameLen = Math.max(1, audio.rate * FRAME_MS / 1000);
        int n = audio.samples.length / frameLen;
        double[] db = new double[n];
        int clipped = 0;
        for (int f = 0; f < n; f++) {
            double sum = 0;
            for (int i = f * frameLen; i < (f + 1) * frameLen; i++) {
                float s = audio.samples[i];
                sum += s * s;
                if (Math.abs(s) >= 0.98f) {
                    clipped++;
                }
            }
            db[f] = 20 * Math.log10(Math.sqrt(sum / frameLen) + 1e-9);
        }
        double[] sorted = db.clone();
        Arrays.sort(sorted);
        double noise = n == 0 ? -120 : sorted[(int) (n * 0.1)];
        double loud = n == 0 ? -120 : sorted[Math.min(n - 1, (int) (n * 0.95))];
        double threshold = Math.max(noise + 6, -55);
        boolean[] voiced = new boolean[n];
        for (int f = 0; f < n; f++) {
            voiced[f] = loud > -50 && db[f] > threshold;
        }
        fillRuns(voiced, false, 3);   // short dips inside a word
        fillRuns(voiced, true, 1);    // clicks
        List<int[]> segments = new ArrayList<>();
        for (int f = 0; f < n; f++) {
            if (voiced[f] && (f == 0 || !voiced[f - 1])) {
                int e = f;
                while (e < n && voiced[e]) {
                    e++;
                }
                segments.add(new int[]{f, e});
            }
        }
        List<Integer> peaks = peaks(db, voiced, threshold);

        List<String> words = words(refText);
        int expected = 0;
        int[] syl = new int[words.size()];
        for (int i = 0; i < words.size(); i++) {
            syl[i] = syllables(words.get(i));
            expected += syl[i];
        }
        double heard = expected == 0 ? 0 : Math.min(1.0, peaks.size() / (double) expected);
        int integrity = (int) Math.round(100 * heard);

        // fluency: long pauses between stretches of speech, and a speaking rate far from normal
        int fluency = 0;
        if (!segments.isEmpty() && !peaks.isEmpty()) {
            double penalty = 0;
            for (int i = 1; i < segments.size(); i++) {
                int gapMs = (segments.get(i)[0] - segments.get(i - 1)[1]) * FRAME_MS;
                if (gapMs > 300) {
                    penalty += Math.min(25, (gapMs - 300) / 20.0);
                }
            }
            double seconds = (segments.get(segments.size() - 1)[1] - segments.get(0)[0]) * FRAME_MS / 1000.0;
            double rate = peaks.size() / Math.max(0.2, seconds);
            if (rate < 1.5) {
                penalty += (1.5 - rate) * 30;
            } else if (rate > 7) {
                penalty += (rate - 7) * 15;
            }
            fluency = clamp((100 - penalty) * (0.4 + 0.6 * heard));
        }

        // words take the peaks in order, as many as they have syllables
        JSONArray wordsJson = new JSONArray();
        double pronSum = 0;
        int next = 0;
        for (int w = 0; w < words.size(); w++) {
            int got = Math.min(syl[w], peaks.size() - next);
            double clarity = 0;
            double peakDb = -120;
            int from = 0, to = 0;
            if (got > 0) {
                from = Math.max(0, peaks.get(next) - 5);
                to = Math.min(n, peaks.get(next + got - 1) + 6);
                double sum = 0;
                int count = 0;
                for (int f = from; f < to; f++) {
                    if (voiced[f]) {
                        sum += db[f];
                        count++;
                        peakDb = Math.max(peakDb, db[f]);
                    }
                }
                double snr = count == 0 ? 0 : sum / count - noise;
                clarity = Math.max(0, Math.min(100, 40 + (snr - 10) * 3));
            }
            next += got;
            double part = got / (double) syl[w];
            int wordScore = clamp(clarity * part);
            pronSum += wordScore;

            List<String> chunks = graphemes(words.get(w));
            JSONArray phonemes = new JSONArray();
            JSONArray phonics = new JSONArray();
            int spoken = (int) Math.round(chunks.size() * part);
            for (int c = 0; c < chunks.size(); c++) {
                int slotScore = 0;
                int readType = 3;
                if (c < spoken && to > from) {
                    int a = from + (to - from) * c / chunks.size();
                    int b = Math.max(a + 1, from + (to - from) * (c + 1) / chunks.size());
                    int v = 0;
                    for (int f = a; f < b && f < n; f++) {
                        v += voiced[f] ? 1 : 0;
                    }
                    slotScore = clamp(clarity * (0.5 + 0.5 * v / (double) (b - a)));
                    readType = slotScore >= 60 ? 0 : slotScore >= 40 ? 1 : 2;
                }
                phonemes.put(new JSONObject().put("phoneme", chunks.get(c)).put("readType", readType));
                phonics.put(new JSONObject().put("spell", chunks.get(c)).put("overall", String.valueOf(slotScore)));
            }
            JSONObject scores = new JSONObject()
                    .put("overall", String.valueOf(wordScore))
                    .put("pronunciation", String.valueOf(wordScore))
                    .put("prominence", String.valueOf(got == 0 ? 0 : clamp(50 + 5 * (peakDb - loud) + 25)));
            wordsJson.put(new JSONObject().put("word", words.get(w)).put("scores", scores)
                    .put("phonemes", phonemes).put("phonics", phonics));
        }
        double clipShare = audio.samples.length == 0 ? 0 : clipped / (double) audio.samples.length;
        int pronunciation = words.isEmpty() ? 0 : clamp(pronSum / words.size() - Math.min(30, clipShare * 2000));
        int overall = clamp(0.6 * pronunciation + 0.2 * fluency + 0.2 * integrity);

        JSONObject result = new JSONObject()
                .put("overall", String.valueOf(overall))
                .put("pronunciation", String.valueOf(pronunciation))
                .put("fluency", String.valueOf(fluency))
                .put("integrity", String.valueOf(integrity))
                .put("duration", String.format(Locale.ROOT, "%.2f", audio.samples.length / (double) Math.max(1, audio.rate)))
                .put("words", wordsJson);
        return new JSONObject().put("refText", refText == null ? "" : refText).put("result", result);
    }

    /** Turns runs of `value` no longer than maxLen that lie between other frames into the other value. */
    private static void fillRuns(boolean[] v, boolean value, int maxLen) {
        int f = 0;
        while (f < v.length) {
            if (v[f] == value) {
                int e = f;
                while (e < v.length && v[e] == value) {
                    e++;
                }
                if (f > 0 && e < v.length && e - f <= maxLen) {
                    Arrays.fill(v, f, e, !value);
                }
                f = e;
            } else {
                f++;
            }
        }
    }

    /** Energy peaks at least 100 ms apart with a dip of 3 dB (or silence) between them. */
    private static List<Integer> peaks(double[] db, boolean[] voiced, double threshold) {
        int n = db.length;
        double[] e = new double[n];
        for (int f = 0; f < n; f++) {
            double sum = 0;
            int count = 0;
            for (int k = Math.max(0, f - 1); k <= Math.min(n - 1, f + 1); k++) {
                sum += db[k];
                count++;
            }
            e[f] = sum / count;
        }
        List<Integer> peaks = new ArrayList<>();
        for (int f = 0; f < n; f++) {
            boolean isMax = voiced[f] && e[f] > threshold + 3
                    && (f == 0 || e[f] >= e[f - 1]) && (f == n - 1 || e[f] > e[f + 1]);
            if (!isMax) {
                continue;
            }
            if (peaks.isEmpty()) {
                peaks.add(f);
                continue;
            }
            int prev = peaks.get(peaks.size() - 1);
            double dip = Double.MAX_VALUE;
            boolean gap = false;
            for (int k = prev; k <= f; k++) {
                dip = Math.min(dip, e[k]);
                gap |= !voiced[k];
            }
            boolean separate = gap || (f - prev >= 5 && dip <= Math.min(e[prev], e[f]) - 3);
            if (separate) {
                peaks.add(f);
            } else if (e[f] > e[prev]) {
                peaks.set(peaks.size() - 1, f);
            }
        }
        return peaks;
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(100, Math.round(v)));
    }
}
