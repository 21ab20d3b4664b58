package wave;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.AppState;
import app.chat.ChatBridge;

/**
 * Prepares a 16-bit PCM WAV recording before the lesson socket sends it, and keeps the recording
 * settings of the lesson socket (get/put, stored in preferences).
 * <ul>
 * <li>With the noise filter on ("_setting_audio_filter", on by default) isActive: formatAmount
 * silences the samples under the noise floor (a tenth of the peak) and writes "output.wav".</li>
 * <li>Otherwise isReady: formatValue raises the level by the dB the recording lacks to reach
 * -3 dBFS (at most 20 dB), given its peak level in dBFS.</li>
 * </ul>
 * Other chunks of the file (the ICMT record id) are kept. A file that isn't 16-bit PCM WAV is
 * returned unchanged.
 */
public class WaveConverter implements ChatBridge {

    public static final String KEY_FILTER = "_setting_audio_filter";

    private SharedPreferences prefs() {
        return AppState.getContext().getSharedPreferences("chat_wave_converter", Context.MODE_PRIVATE);
    }

    @Override
    public String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    @Override
    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isActive() {
        return "1".equals(get(KEY_FILTER, "1"));
    }

    @Override
    public String formatAmount(double amount, String input, String output) {
        return process(input, output + ".wav", 0, true);
    }

    @Override
    public String formatValue(double value, String input, String output) {
        double gainDb = Math.max(0, Math.min(20, -3 - value));
        return process(input, output, gainDb, false);
    }

    private String process(String input, String output, double gainDb, boolean gate) {
        try {
            byte[] wav = Files.readAllBytes(new File(input).toPath());
            ByteBuffer bb = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            if (wav.length < 12 || !"RIFF".equals(new String(wav, 0, 4, StandardCharsets.US_ASCII))) {
                return input;
            }
            int pos = 12;
            int bits = 0;
            while (pos + 8 <= wav.length) {
                String id = new String(wav, pos, 4, StandardCharsets.US_ASCII);
                int size = bb.getInt(pos + 4);
                if (id.equals("fmt ")) {
                    bits = bb.getShort(pos + 8 + 14);
                } else if (id.equals("data")) {
                    if (bits != 16) {
                        return input;
                    }
                    int end = Math.min(wav.length, pos + 8 + size) & ~1;
                    transform(bb, pos + 8, end, gainDb, gate);
                    break;
                }
                pos += 8 + size + (size & 1);
            }
            Files.write(new File(output).toPath(), wav);
            return output;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return input;
        }
    }

    private static void transform(ByteBuffer bb, int start, int end, double gainDb, boolean gate) {
        int peak = 0;
        for (int i = start; i < end; i += 2) {
            peak = Math.max(peak, Math.abs(bb.getShort(i)));
        }
        double gain = Math.pow(10, gainDb / 20);
        int floor = gate ? peak / 10 : 0;
        for (int i = start; i < end; i += 2) {
            int s = bb.getShort(i);
            if (Math.abs(s) < floor) {
                s = 0;
            }
            s = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(s * gain)));
            bb.putShort(i, (short) s);
        }
    }
}
