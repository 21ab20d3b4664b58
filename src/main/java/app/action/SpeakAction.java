/*
 * Plays one audio entry through an AudioPlayer as a queued action, and finishes itself when
 * playback ends, fails, has no uri, or stalls near its end. execute creates a player if none was
 * supplied, registers this object as its listener and starts the source, after which player
 * callbacks drive finish(). onResume arms a one-shot three-second check against ChatEventManager
 * flags and restarts a once-a-second progress check that counts repeated position/duration
 * readings. onFinish detaches the listener, releases only a player it created itself, and logs
 * trace events depending on whether the queue still has playback pending.
 */
package app.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.media3.common.PlaybackException;

import app.AppState;
import app.chat.ChatEventManager;
import app.chat.DebugLogger;
import app.toast.ToastManager;

import chat.span.UriEntry;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;



import player2.AudioPlayer;
import player2.ExoAudioPlayer;

import config.AppConf;

import logging.Logger2;

import text.StringUtils;

public class SpeakAction extends Action implements Player.Listener {

    public Context context;
    public AudioPlayer player;
    /**
     * Set when the constructor receives no player; execute then creates its own, and onFinish
     * releases the player only in that case.
     */
    public boolean playerMissing;
    /**
     * The uri is the audio source, weight is passed as the playback speed, and label is logged as
     * the response id.
     */
    public UriEntry audioInfo;
    public String stateName;
    public boolean reportRespId;

    /**
     * Guards addListener and removeListener so the listener is added at most once and removed only
     * after it was added.
     */
    public boolean listening = false;

    public DebugLogger eventReporter;

    /**
     * Taken just before the source is set; onPlayerStateChanged subtracts it from the current time
     * to log how long loading took.
     */
    public long startTime;

    /**
     * Shown as an info toast when the player reports an error, if it is non-empty.
     */
    public String cachePath;

    /**
     * Maps a key built from position and duration to how many progress checks saw that exact pair,
     * which is how a stalled player is detected.
     */
    public ArrayMap<String, Integer> timeoutCounts;
    /**
     * Created once and reused, so removeCallbacks can cancel the pending post before a new one is
     * queued.
     */
    public Runnable progressChecker;

    public SpeakAction(Context context, AudioPlayer player, DebugLogger eventReporter, UriEntry src, String stateName, boolean reportRespId) {
        super();
        this.playerMissing = false;
        this.timeoutCounts = new ArrayMap<>();
        setName("SpeakAction");
        this.context = context;
        this.eventReporter = eventReporter;
        this.player = player;
        this.audioInfo = src;
        this.reportRespId = reportRespId;
        setUiThread(true);
        this.stateName = stateName;
        this.finishOnEnd = false;

        if(this.player == null) {
            this.playerMissing = true;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(this.listening) {
            if(this.player != null) {
                this.player.removeListener(this);
                // A player passed in by the caller is not released here; only the one built in
                // execute is.
                if(this.playerMissing) {
                    this.player.releasePlayer();
                }
            }
            this.listening = false;
        }
        // Trace events are only logged while the action belongs to a queue, and the finish event
        // only when no further playback is pending there.
        if(queue != null) {
            if(this.audioInfo != null && this.reportRespId && this.eventReporter != null) {
                eventReporter.logTrace(getTag(), "STATE_PLAY_RESPID_FINISH", this.audioInfo.label);
            }
            if(!queue.hasPendingPlayback()) {
                if(this.eventReporter != null) {
                    this.eventReporter.logTrace(getTag(), "state_play_finish", null);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer player = this.player;
        if(player != null) {
            // Read before player.onPause() so the log shows whether audio was playing when the
            // pause arrived.
            boolean isPlaying = player.isPlaying();
            player.onPause();
            long playTime = player.getCurrentPosition();
            Logger2.debug(getTag(), "onPause-->playing=", isPlaying, " playTime=", playTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When resuming while waiting on the user, the state name is logged again and the pending
        // release flag is cleared.
        if(this.isWaitingUser()) {
            if(eventReporter != null) {
                eventReporter.logTrace(getTag(), stateName, null);
            }
            setPendingRelease(false);
        }

        AudioPlayer player = this.player;
        if(player != null) {
            player.onResume();
            boolean needPlay = player.isPlaying();
            long playTime = needPlay ? player.getCurrentPosition() : 0;
            Logger2.debug(getTag(), "isPlaying-->", needPlay, " playTime=", playTime);
        }

        // Three seconds after resume, if the animation flag is still set with no audio playing and
        // no dialog shown, the action finishes; otherwise it only logs the player state.
        if(ChatEventManager.getInstance().isPlayAnim()) {
            AppState.dispatcher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(ChatEventManager.getInstance().isPlayAnim() && !ChatEventManager.getInstance().isPlayAudio()
                            && !ChatEventManager.getInstance().isShowDialog()
                    ) {
                        Logger2.info(getTag(), "time out-->kill task");
                        finish();
                    } else if(SpeakAction.this.player != null && isRunnable()) {
                        Logger2.debug(getTag(), "check state-->player=", SpeakAction.this.player.isPlaying(), " time=", SpeakAction.this.player.getCurrentPosition(), " duration=", SpeakAction.this.player.getDuration());
                    }
                }
            }, 3000);
        }

        // Restarts the stall check; its loop stops posting itself while paused.
        scheduleTimeoutCheck();
    }

    @Override
    public void execute() {
        if(this.player == null) {
            this.player = new ExoAudioPlayer(context);
        }

        if(eventReporter != null) {
            eventReporter.logTrace(getTag(), stateName, null);
        }

        if(!this.listening) {
            this.player.addListener(this);
            this.listening = true;
        }

        // An entry without a uri finishes the action at once, without playing anything.
        if(this.audioInfo.uri != null) {
            if(AppConf.debug)
                Logger2.trace(getTag(), "playAudio respId-->", this.audioInfo.label);

            this.startTime = System.currentTimeMillis();
            this.player.setSourceAtSpeed(audioInfo.uri, audioInfo.weight);
        } else {
            finish(); // finish the task
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Logger2.debug(getTag(), "onPlayerError-->", error);
        // The toast is wrapped so a failure to show it cannot keep finish() from running.
        try {
            if(!TextUtils.isEmpty(this.cachePath)) {
                ToastManager.showInfo(this.cachePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Does nothing unless the action is runnable.
     */
    public final void scheduleTimeoutCheck() {
        if(this.isRunnable()) {
            if (progressChecker == null) {
                progressChecker = new Runnable() {
                    @Override
                    public void run() {
                        final AudioPlayer player = SpeakAction.this.player;
                        if (player != null) {
                            long playTime = player.getCurrentPosition();
                            long PlayTime = player.getDuration();
                            Logger2.debug(getTag(), "playTime=", playTime, " Time=", PlayTime, " isPlayer=", player.isPlaying());
                            String key = StringUtils.formatKey(playTime, "", PlayTime);
                            Integer count = timeoutCounts.get(key);
                            // The first sighting of a position/duration pair counts as 1; the
                            // count is stored only after the check below, so the third identical
                            // reading triggers it.
                            count = (count == null) ? Integer.valueOf(1) : (Integer) (count + 1);
                            if (count >= 3 && !SpeakAction.this.isPaused() && SpeakAction.this.isRunnable()) {
                                // Finishes only when the stall is within 90 of the duration; for
                                // example position 5000 and duration 5050 seen on three checks
                                // gives count 3 and a gap of 50, so it finishes, while a stall at
                                // 2000 of 5000 keeps polling.
                                if (PlayTime - playTime <= 90) {
                                    Logger2.trace(getTag(), "warn player timeout,respId=", audioInfo.label);
                                    finish();
                                    return;
                                }
                            }
                            timeoutCounts.put(key, count);
                            // The loop reposts itself only while not paused and still runnable, so
                            // onPause ends it and onResume starts it again.
                            if (!SpeakAction.this.isPaused() && SpeakAction.this.isRunnable()) {
                                AppState.dispatcher.postDelayed(progressChecker, 1000);
                            }
                        }
                    }
                };
            }
            // Removing first leaves at most one pending check, however often this method is
            // called.
            AppState.dispatcher.removeCallbacks(progressChecker);
            if(!isPaused()) {
                AppState.dispatcher.postDelayed(progressChecker, 1000);
            }
        }
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger2.debug(getTag(), "onPlayerStateChanged-->playWhenReady=", playWhenReady, " playbackState=", playbackState);

        // An ended state finishes the action; a ready state only logs load time and position.
        if(playbackState == Player.STATE_ENDED) {
            finish();
        } else if(playbackState == Player.STATE_READY) {
            if(playWhenReady) {
                long loadTime = System.currentTimeMillis() - this.startTime;
                Logger2.debug(getTag(), "play loadTime=", loadTime);
            }
            if (player != null) {
                Logger2.debug(getTag(), "playTime=", player.getCurrentPosition(), " duration=", player.getDuration());
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Logger2.debug(getTag(), "onTimelineChanged-->timeline=", timeline, " reason=", reason);
    }
}
