/*
 * Plays a short beep and a 100 ms vibration as scan feedback. The constructor prepares a
 * MediaPlayer from a bundled raw sound and looks up the system Vibrator; beep then uses whichever
 * of the two is enabled and available. A playback error releases the player and builds a new one,
 * and close releases it.
 */
package app.scan;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.king.camera.scan.R;
import com.king.logx.LogX;

import java.io.Closeable;

public final class BeepVibrator implements MediaPlayer.OnErrorListener, Closeable {

    public final Context context;
    public MediaPlayer mediaPlayer;
    public boolean vibrate;
    public boolean playBeep;
    public Vibrator vibrator;

    public BeepVibrator(Context context) {
        this.context = context;
        mediaPlayer = null;
        ensureInitialized();
    }

    /**
     * Returns a prepared, non-looping player, or null on any failure after releasing the partly
     * built one. The resource descriptor is closed as soon as setDataSource returns, which
     * MediaPlayer permits.
     */
    public final MediaPlayer createMediaPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.camera_scan_beep);
			try {
				mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			} finally {
				assetFileDescriptor.close();
			}
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setLooping(false);
			mediaPlayer.prepare();
			return mediaPlayer;
        } catch (Exception e) {
            LogX.w(e);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        return null;
    }

    @Override
    public synchronized void close() {
        try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
        } catch (Exception e) {
            LogX.w(e);
        }
    }

	/**
	 * one beep!
	 */
	public synchronized void beep() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate && vibrator != null && vibrator.hasVibrator()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
			} else {
				vibrator.vibrate(100);
			}
		}
	}

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    /**
     * Fills only fields that are still null, so a later call recreates just the player. On API 31
     * and later the vibrator comes from VibratorManager.
     */
    public final synchronized void ensureInitialized() {
        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer(context);
        }
        if (vibrator == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vibratorManager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                vibrator = vibratorManager.getDefaultVibrator();
            } else {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        close();
        ensureInitialized();
        return true;
    }
}
