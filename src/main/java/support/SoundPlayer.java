package support;

import android.content.Context;
import android.media.MediaPlayer;

import com.talbeno.guide.R;

import logging.Logger2;
import sound.PlayEndListener;
import sound.SoundController;

/**
 * Plays the guide's narration: sound id n (0 to 7) is the clip of page n, 20 the sound of turning
 * the narration back on and 21 the lead-in of the last page. One clip plays at a time; the
 * listener hears the id of each clip that played to its end. Muted clips play silently, so the
 * guide still moves on; a disabled player plays nothing.
 */
public class SoundPlayer implements SoundController {
    public final String tag = "GuideSound";
    public Context context;
    public MediaPlayer player;
    public PlayEndListener listener;
    public boolean muted = false;
    public boolean enabled = true;

    public static int rawOf(int sid) {
        switch (sid) {
            case 0: return R.raw.guide_sound_page_1;
            case 1: return R.raw.guide_sound_page_2;
            case 2: return R.raw.guide_sound_page_3;
            case 3: return R.raw.guide_sound_page_4;
            case 4: return R.raw.guide_sound_page_5;
            case 5: return R.raw.guide_sound_page_6;
            case 6: return R.raw.guide_sound_page_7;
            case 7: return R.raw.guide_sound_page_end;
            case 20: return R.raw.guide_sound_open;
            case 21: return R.raw.guide_sound_end_intro;
            default: return 0;
        }
    }

    @Override
    public void initialize() {
        enabled = true;
    }

    @Override
    public void reset() {
        stopCurrent();
    }

    @Override
    public void setMuted(boolean mute) {
        muted = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setListener(PlayEndListener callback) {
        listener = callback;
    }

    @Override
    public void setEnable(boolean enable) {
        enabled = enable;
        if (!enable) {
            stopCurrent();
        }
    }

    @Override
    public boolean isEnable() {
        return enabled;
    }

    @Override
    public void playSounds(int type) {
        int resId = rawOf(type);
        if (!enabled || context == null || resId == 0) {
            return;
        }
        stopCurrent();
        MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
        if (mediaPlayer == null) {
            Logger2.d(tag, "no clip for ", type);
            return;
        }
        player = mediaPlayer;
        setMuted(muted);
        mediaPlayer.setOnCompletionListener(mp -> {
            if (player == mp) {
                stopCurrent();
            }
            if (listener != null) {
                listener.onPlayEnd(type);
            }
        });
        mediaPlayer.start();
    }

    @Override
    public void release() {
        stopCurrent();
        listener = null;
    }

    public final void stopCurrent() {
        MediaPlayer mediaPlayer = player;
        player = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                Logger2.d(tag, "release failed ", e);
            }
        }
    }
}
