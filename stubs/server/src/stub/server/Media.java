// Stand-in for the app's backend (not served here): the files it hands out, generated on the fly
// (speech-like WAV tones, solid-colour PNG pictures, zips for models and the update APK, SVGA
// placeholders) and the measuring of the student's recorded WAV (length and level).
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    static final int RATE = 16000;
    static final int MS_PER_WORD = 320;
    static final int GAP_MS = 80;

    private Media() {
    }

    /**
     * A mono 16-bit WAV with one tone per word of the text (MS_PER_WORD each, GAP_MS of silence
     * between), its pitch taken from the word and shifted by the voice. A non-empty comment is
     * written as a RIFF LIST/INFO/ICMT chunk at the end, on the 4-byte grid WavUtil reads.
     */
    static byte[] speech(String text, String voice, String comment) {
        String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
        int base = 160 + Math.floorMod(voice == null ? 0 : voice.hashCode(), 5) * 30;
        int wordSamples = RATE * MS_PER_WORD / 1000;
        int gapSamples = RATE * GAP_MS / 1000;
        int total = Math.max(1, words.length) * (wordSamples + gapSamples);
        ByteBuffer pcm = ByteBuffer.allocate(total * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (String w : words) {
            double freq = base + Math.floorMod(w.toLowerCase().hashCode(), 7) * 25;
            for (int i = 0; i < wordSamples; i++) {
                double env = Math.sin(Math.PI * i / wordSamples);
                pcm.putShort((short) (Math.sin(2 * Math.PI * freq * i / RATE) * env * 9000));
            }
            for (int i = 0; i < gapSamples; i++) pcm.putShort((short) 0);
        }
        return wav(pcm.array(), comment);
    }

    static byte[] wav(byte[] pcm, String comment) {
        byte[] info = new byte[0];
        if (comment != null && !comment.isEmpty()) {
            byte[] c = comment.getBytes(StandardCharsets.UTF_8);
            int padded = (c.length + 4) & ~3; // NUL-terminated, padded to 4 bytes
            ByteBuffer b = ByteBuffer.allocate(20 + padded).order(ByteOrder.LITTLE_ENDIAN);
            b.put("LIST".getBytes(StandardCharsets.US_ASCII)).putInt(12 + padded)
                    .put("INFO".getBytes(StandardCharsets.US_ASCII))
                    .put("ICMT".getBytes(StandardCharsets.US_ASCII)).putInt(padded).put(c);
            info = b.array();
        }
        int pcmLen = pcm.length + (pcm.length & 1);
        ByteBuffer b = ByteBuffer.allocate(44 + pcmLen + info.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcmLen + info.length)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length).put(pcm);
        b.position(44 + pcmLen);
        b.put(info);
        return b.array();
    }

    /**
     * {seconds, level in dBFS} of a 16-bit PCM WAV. Bytes that are not a RIFF file are taken as
     * 16 kHz mono 16-bit PCM.
     */
    static double[] measure(byte[] file) {
        ByteBuffer b = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        int rate = RATE, channels = 1, bits = 16, start = 0, len = file.length;
        if (file.length >= 12 && new String(file, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            int p = 12;
            len = 0;
            while (p + 8 <= file.length) {
                String id = new String(file, p, 4, StandardCharsets.US_ASCII);
                int size = b.getInt(p + 4);
                if (id.equals("fmt ") && p + 24 <= file.length) {
                    channels = Math.max(1, b.getShort(p + 10));
                    rate = Math.max(1, b.getInt(p + 12));
                    bits = b.getShort(p + 22);
                } else if (id.equals("data")) {
                    start = p + 8;
                    len = Math.max(0, Math.min(size, file.length - start));
                    break;
                }
                if (size < 0) break;
                p += 8 + size + (size & 1);
            }
        }
        int frameBytes = Math.max(1, channels * bits / 8);
        double seconds = (double) len / frameBytes / rate;
        if (bits != 16 || len < 2) return new double[]{seconds, -96};
        double sum = 0;
        int n = len / 2;
        for (int i = 0; i < n; i++) {
            double s = b.getShort(start + i * 2) / 32768.0;
            sum += s * s;
        }
        double rms = Math.sqrt(sum / n);
        return new double[]{seconds, rms <= 0 ? -96 : Math.max(-96, 20 * Math.log10(rms))};
    }

    /** A solid-colour RGB PNG whose colour follows the name. */
    static byte[] png(String name, int w, int h) {
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", deflate(raw));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** zlib-compressed bytes (also the container of an SVGA 2 file). */
    static byte[] deflate(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(out, new Deflater(9))) {
            z.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(e.getValue());
                z.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
