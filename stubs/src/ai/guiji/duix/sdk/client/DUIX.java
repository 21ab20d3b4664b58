// Stand-in for the DUIX digital-human SDK (ai.guiji.duix, not served). No renderer and no lip
// sync: init reports "init.ready" when the base and model folders exist ("init.error"
// otherwise), and playAudio asks the motion action for the speech's motion, reports "play.start",
// then "play.end" after the WAV's duration, as the SDK does for a played speech.
package ai.guiji.duix.sdk.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;

import ai.guiji.duix.sdk.client.bean.ModelInfo;
import ai.guiji.duix.sdk.client.render.DUIXRenderer;

public class DUIX {
    private final String baseDir;
    private final String modelDir;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::onEnd;
    private final ModelInfo modelInfo = new ModelInfo();
    private MotionIndexAction motionAction;
    private boolean playing;
    private boolean paused;
    private long remaining;
    private long startedAt;

    public DUIX(Context context, String baseDir, String modelDir, DUIXRenderer renderer, Callback callback) {
        this.baseDir = baseDir;
        this.modelDir = modelDir;
        this.callback = callback;
    }

    public void init() {
        boolean ok = new File(baseDir).isDirectory() && new File(modelDir).isDirectory();
        handler.post(() -> callback.onEvent(ok ? "init.ready" : "init.error", ok ? "" : "model not found", null));
    }

    public void setOnePlayMotion(boolean one) {
    }

    public void setCheckAudio(boolean check) {
    }

    public void setMotionIndexAction(MotionIndexAction action) {
        this.motionAction = action;
    }

    public void playAudio(String wavPath, float volume) {
        handler.removeCallbacks(end);
        long millis = durationMillis(wavPath);
        if (millis < 0) {
            handler.post(() -> callback.onEvent("play.error", "unreadable audio", wavPath));
            return;
        }
        playing = true;
        paused = false;
        remaining = millis;
        startedAt = System.currentTimeMillis();
        // the body motion for a speech of this length, as the SDK asks for it
        if (motionAction != null) {
            motionAction.makeMotionIndex(millis, millis / 1000, modelInfo);
        }
        handler.post(() -> callback.onEvent("play.start", "", wavPath));
        handler.postDelayed(end, millis);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (playing && !paused) {
            paused = true;
            remaining -= System.currentTimeMillis() - startedAt;
            handler.removeCallbacks(end);
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            startedAt = System.currentTimeMillis();
            handler.postDelayed(end, Math.max(0, remaining));
        }
    }

    public void stopAudio() {
        playing = false;
        handler.removeCallbacks(end);
    }

    public void startMotion() {
    }

    public void stopMotion(boolean immediately) {
    }

    public void stopPreview() {
    }

    public void release() {
        stopAudio();
    }

    private void onEnd() {
        playing = false;
        callback.onEvent("play.end", "", null);
    }

    /** The length of a PCM WAV file (from its byte rate and data size), or -1. */
    private static long durationMillis(String path) {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            int byteRate = (h[28] & 0xff) | (h[29] & 0xff) << 8 | (h[30] & 0xff) << 16 | (h[31] & 0xff) << 24;
            long data = f.length() - 44;
            return byteRate > 0 ? data * 1000 / byteRate : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
