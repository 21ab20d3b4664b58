/*
 * Long-lived action that plays asset audio clips one after another through a lazily created
 * ExoAudioPlayer and stays in the queue until finished from outside. playAudio appends a name to
 * the Builder's queuedAudio list and starts the head item. The player's ended state pulls the next
 * name, and onFinish releases the player. Pause and resume are passed on to the player.
 */
package app.action;

import android.net.Uri;
import android.text.TextUtils;

import app.AppState;
import app.chat.DebugLogger;
import logging.Logger2;
import androidx.media3.common.Player;
import player2.ExoAudioPlayer;
import text.StringUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GameAction extends Action implements Player.Listener {
    public Builder config;
    public String tag = "GameAction";
    public ExoAudioPlayer player;
    public String playingName;

    /**
     * Runs on the UI thread and does not finish when execute returns, because execute is empty and
     * all work happens in playAudio and the player callbacks.
     */
    public GameAction(Builder builder) {
        this.config = builder;
        setName("GameAction");
        setUiThread(true);
        setFinishOnEnd(false);
    }

    @Override
    public void execute() {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ExoAudioPlayer exoAudioPlayer = this.player;
        if (exoAudioPlayer != null) {
            exoAudioPlayer.releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ExoAudioPlayer exoAudioPlayer = this.player;
        if (exoAudioPlayer != null) {
            exoAudioPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExoAudioPlayer exoAudioPlayer = this.player;
        if (exoAudioPlayer != null) {
            exoAudioPlayer.onResume();
        }
    }

    public void playAudio(String playAudio) {
        Logger2.logDetail(this.tag, "addAudio-->", playAudio);
        this.config.queuedAudio.add(playAudio);
        ensurePlayer();
        String nextItem = this.config.queuedAudio.remove(0);
        String toUri = StringUtils.concat("file:///android_asset/", nextItem);
        startPlayback(this.player, toUri, nextItem);
    }

    /**
     * Creates the player only once and registers this action as its listener; a failure during
     * creation is swallowed, leaving player null.
     */
    public final void ensurePlayer() {
        try {
            if (this.player == null) {
                ExoAudioPlayer created = new ExoAudioPlayer(AppState.getContext());
                this.player = created;
                created.addListener(this);
            }
        } catch (Exception e) {
        }
    }

    public final void startPlayback(ExoAudioPlayer audioPlayer, String uri, String name) {
        this.playingName = name;
        audioPlayer.setSourceAtSpeed(Uri.parse(uri), 1.0f);
    }

    /**
     * Stops playback only when the given name matches the clip now playing, so a stop for an
     * earlier clip is ignored.
     */
    public void stopAudio(String playAudio) {
        Logger2.logDetail(this.tag, "stopAudio-->playName=", this.playingName, " stopAudio=", playAudio);
        if (TextUtils.equals(playAudio, this.playingName) && this.player != null && this.player.isPlaying()) {
            this.player.stopAudio();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playing, int state) {
        // State 4 is the Media3 Player ended state; playingName is cleared and the next queued
        // name, if any, is played from the assets folder.
        if (state == 4) {
            this.playingName = null;
            if (CollectionUtils.isNotEmpty(this.config.queuedAudio)) {
                String nextItem = this.config.queuedAudio.remove(0);
                String toUri = StringUtils.concat("file:///android_asset/", nextItem);
                startPlayback(this.player, toUri, nextItem);
            }
        } else if (state == 3 && playing) {
            this.config.source.logTrace(getTag(), "state_play_mp3", null);
        }
    }

    /**
     * Holds the log sink and the pending clip names; the action keeps this object as config and
     * changes its list in place.
     */
    public static class Builder {
        public DebugLogger source;
        public List<String> queuedAudio = new ArrayList<>();

        public Builder withSource(DebugLogger debugLogger) {
            this.source = debugLogger;
            return this;
        }
    }
}
