// Stand-in for the stkouyu voice-evaluation SDK (not served): the engine. It records from the
// microphone into a WAV file (startRecord/stopRecord) or takes an existing recording
// (existsAudioTrans), scores it against the reference text with SpeechScorer on its own worker
// thread, and hands the result JSON to the listener; playback replays the last recording. Cloud
// and native cores are both scored here, on the device.
package com.stkouyu;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;

import com.stkouyu.listener.OnInitEngineListener;
import com.stkouyu.listener.OnPlayerListener;
import com.stkouyu.listener.OnRecorderListener;
import com.stkouyu.setting.EngineSetting;
import com.stkouyu.setting.RecordSetting;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * initEngine succeeds once appId and appKey are non-empty, with no check of the keys against any
 * server, whereas the vendor's engine is licensed through them.
 */
public class SkEgnManager {
    private static final int RATE = 16000;
    private static final int MAX_RECORD_MS = 60_000;
    private static SkEgnManager instance;

    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private File recordDir;
    private boolean ready;
    private volatile boolean recording;
    private File lastRecord;
    private OnPlayerListener playerListener;
    private MediaPlayer mediaPlayer;

    private SkEgnManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SkEgnManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkEgnManager(context);
        }
        return instance;
    }

    public void initEngine(String appId, String appKey, String dir, EngineSetting setting) {
        OnInitEngineListener listener = setting == null ? null : setting.getOnInitEngineListener();
        if (listener != null) {
            listener.onStartInitEngine();
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            ready = false;
            if (listener != null) {
                listener.onInitEngineFailed("appId or appKey missing");
            }
            return;
        }
        recordDir = dir != null ? new File(dir) : new File(context.getFilesDir(), "skegn");
        recordDir.mkdirs();
        ready = true;
        if (listener != null) {
            listener.onInitEngineSuccess();
        }
    }

    /** Evaluates the recording named by the setting's file path and name. */
    public void existsAudioTrans(RecordSetting setting, OnRecorderListener listener) {
        File file = new File(setting.getRecordFilePath(), setting.getRecordName());
        lastRecord = file;
        worker.execute(() -> {
            listener.onRecordStart();
            listener.onRecordEnd(evaluate(file, setting.getRefText()));
        });
    }

    /** Records until stopRecord (or one minute), then evaluates the recording. */
    public void startRecord(RecordSetting setting, OnRecorderListener listener) {
        if (!ready) {
            listener.onRecordEnd(error("engine not initialised"));
            return;
        }
        stopRecord();
        File file = new File(recordDir, "sk_" + System.currentTimeMillis() + ".wav");
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), RATE / 5);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
        } catch (Exception e) {
            listener.onRecordEnd(error("microphone unavailable: " + e.getMessage()));
            return;
        }
        recording = true;
        listener.onRecordStart();
        worker.execute(() -> {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            short[] buf = new short[size / 2];
            long maxBytes = RATE * 2L * MAX_RECORD_MS / 1000;
            while (recording && pcm.size() < maxBytes) {
                int n = record.read(buf, 0, buf.length);
                if (n < 0) {
                    break;
                }
                for (int i = 0; i < n; i++) {
                    pcm.write(buf[i]);
                    pcm.write(buf[i] >> 8);
                }
            }
            recording = false;
            try {
                record.stop();
            } catch (Exception ignored) {
            }
            record.release();
            try {
                writeWav(file, pcm.toByteArray());
                lastRecord = file;
                listener.onRecordEnd(evaluate(file, setting.getRefText()));
            } catch (IOException e) {
                listener.onRecordEnd(error(e.getMessage()));
            }
        });
    }

    public void stopRecord() {
        recording = false;
    }

    public void setPlayerListener(OnPlayerListener listener) {
        this.playerListener = listener;
    }

    public void playback() {
        OnPlayerListener listener = playerListener;
        stopPlay();
        playerListener = listener;
        if (lastRecord == null || !lastRecord.exists()) {
            if (listener != null) {
                listener.onPlayStartFail("no recording");
            }
            return;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(context, Uri.fromFile(lastRecord));
            player.setOnCompletionListener(mp -> {
                OnPlayerListener l = playerListener;
                stopPlay();
                if (l != null) {
                    l.onPlayEnd();
                }
            });
            player.prepare();
            player.start();
            mediaPlayer = player;
            if (listener != null) {
                listener.onPlayStart();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onPlayStartFail(String.valueOf(e.getMessage()));
            }
        }
    }

    public void stopPlay() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
        }
    }

    public void recycle() {
        stopRecord();
        stopPlay();
        ready = false;
    }

    static String evaluate(File file, String refText) {
        try {
            JSONObject json = SpeechScorer.score(SpeechScorer.readWav(file), refText);
            json.put("recordId", "sk" + Long.toHexString(System.nanoTime()));
            json.put("audioUrl", Uri.fromFile(file).toString());
            return json.toString();
        } catch (Exception e) {
            return error(file.getName() + ": " + e.getMessage());
        }
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("error", message).toString();
        } catch (Exception e) {
            return "{\"error\":\"evaluation failed\"}";
        }
    }

    private static void writeWav(File file, byte[] pcm) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] h = new byte[44];
            put(h, 0, "RIFF");
            le32(h, 4, 36 + pcm.length);
            put(h, 8, "WAVEfmt ");
            le32(h, 16, 16);
            h[20] = 1;
            h[22] = 1;
            le32(h, 24, RATE);
            le32(h, 28, RATE * 2);
            h[32] = 2;
            h[34] = 16;
            put(h, 36, "data");
            le32(h, 40, pcm.length);
            out.write(h);
            out.write(pcm);
        }
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void le32(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
