/*
 * Records microphone PCM into memory on a background thread and writes it out as a WAV file when
 * stopped. start opens an AudioRecord and launches a reader loop that appends each buffer to the
 * pcm stream and hands it to the frame listener. stop clears the running flag, joins the thread,
 * releases the recorder, then writes the header, the samples and a trailing LIST/INFO chunk. start
 * and stop are synchronized and check running, so a repeated call does nothing. The name and file
 * are read only inside stop, so setName and setFile take effect if called before it.
 */
package wav;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Records 16-bit PCM from the microphone on its own thread and writes it as a WAV file when
 * stopped. The file ends with a LIST/INFO chunk whose ICMT comment is the recording's name, so
 * the name can be read back from the last bytes (WavUtil.readComment).
 */
public class AudioWriter {

    public File file;
    public String name;
    public final PcmFormat format;
    public final RecordOptions options;

    private AudioRecord record;
    private Thread thread;
    private volatile boolean running;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

    public AudioWriter(File file, PcmFormat format, RecordOptions options) {
        this.file = file;
        this.format = format;
        this.options = options;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (running) {
            return;
        }
        int channel = format.channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // The buffer must meet the platform minimum and hold at least a tenth of a second: 16000
        // Hz with frameSize 2 gives 1600 * 2 = 3200 bytes.
        int size = Math.max(AudioRecord.getMinBufferSize(format.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT),
                format.sampleRate / 10 * format.frameSize);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, format.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, size);
        // Clears the samples of an earlier recording, so a reused writer starts empty.
        pcm.reset();
        record.startRecording();
        running = true;
        final int bufferSize = size;
        thread = new Thread(() -> {
            // size is in bytes, and each 16-bit sample takes two of them.
            short[] buffer = new short[bufferSize / 2];
            ByteBuffer bytes = ByteBuffer.allocate(buffer.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            while (running) {
                int n = record.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    // Zero or a negative error code means nothing was read; the loop just reads
                    // again while running.
                    continue;
                }
                bytes.clear();
                // Only the n samples actually read are converted to the little-endian byte order
                // that WAV requires.
                bytes.asShortBuffer().put(buffer, 0, n);
                // Guarded because stop copies the stream from the caller's thread.
                synchronized (pcm) {
                    pcm.write(bytes.array(), 0, n * 2);
                }
                if (options != null && options.frameListener != null) {
                    // The frame wraps the same buffer that the next read overwrites, so a listener
                    // must use the samples before it returns.
                    options.frameListener.onFrame(new AudioFrame(buffer, n));
                }
            }
        }, "AudioWriter");
        thread.start();
    }

    /**
     * Stops reading and writes the WAV file before returning.
     */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        try {
            // Waits at most 2 s; the loop notices that running is false only after its current
            // read returns.
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            // stop throws IllegalStateException when the recorder is not recording; this is
            // ignored so that release still runs.
            record.stop();
        } catch (IllegalStateException ignore) {
        }
        record.release();
        record = null;
        byte[] data;
        synchronized (pcm) {
            data = pcm.toByteArray();
        }
        try {
            writeWav(data);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write deletes the partial file instead of leaving a broken WAV.
            file.delete();
        }
    }

    public void destroy() {
        stop();
    }

    private void writeWav(byte[] data) throws IOException {
        // Precedence is setName, then the format's comment, then an empty string.
        String comment = name != null ? name : (format.comment != null ? format.comment : "");
        byte[] text = comment.getBytes(StandardCharsets.UTF_8);
        // Rounds up to a multiple of 4 and leaves at least one zero byte after the text: 5 bytes
        // pad to 8, and 8 bytes pad to 12.
        int padded = (text.length + 4) / 4 * 4;
        // The LIST payload is the "INFO" tag (4), the ICMT chunk header (8) and the padded text.
        int listSize = 4 + 8 + padded;
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8: the 36 header bytes after this field, the
        // data, and the LIST chunk's 8-byte header plus its payload.
        head.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length + 8 + listSize)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) format.channels).putInt(format.sampleRate)
                .putInt(format.sampleRate * format.channels * format.bitsPerSample / 8)
                .putShort((short) (format.channels * format.bitsPerSample / 8)).putShort((short) format.bitsPerSample)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length);
        // A new ByteBuffer is zero-filled, so the padding after the text is zeros.
        ByteBuffer tail = ByteBuffer.allocate(8 + listSize).order(ByteOrder.LITTLE_ENDIAN);
        tail.put("LIST".getBytes(StandardCharsets.US_ASCII)).putInt(listSize)
                .put("INFO".getBytes(StandardCharsets.US_ASCII))
                .put("ICMT".getBytes(StandardCharsets.US_ASCII)).putInt(padded).put(text);
        File parent = file.getParentFile();
        // Creates missing parent directories, because FileOutputStream fails when the directory
        // does not exist.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(head.array());
            out.write(data);
            out.write(tail.array());
        }
    }
}
