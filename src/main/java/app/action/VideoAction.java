/*
 * Plays a video URL through an ExoAudioPlayer shown in a PlayerView, with a LoadingView cover for
 * loading, error, retry, skip and remaining time. The constructor creates the player, preloads the
 * URL and pushes a per-instance tag onto ChatEventManager; onFinish pops that same tag. execute
 * registers this object as the player's listener, binds the view and cover, shows loading and
 * starts playback, after which state callbacks hide the cover's loading on ready and finish on
 * end. While the player reports it is playing, a once-a-second runnable writes the remaining time
 * to the cover. onFinish unbinds and hides the view, resets the cover, releases the player, stops
 * the timer and drops its view references.
 */
package app.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.ui.PlayerView;

import app.AppState;
import app.chat.ChatEventManager;
import app.chat.DebugLogger;
import app.chat.LoadingView;
import app.env.AppEnvironment;

import androidx.media3.common.Player;

import player2.ExoAudioPlayer;

import config.AppConf;

import logging.Logger2;

public class VideoAction extends Action implements Player.Listener {

    /**
     * Built from the hash code so each instance pushes and pops its own event in ChatEventManager.
     */
    public final String tag;
    public ExoAudioPlayer player;
    public PlayerView playerView;

    public String videoUrl;
    public DebugLogger eventReporter;
    public LoadingView videoCover;
    public boolean listening = false;

    /**
     * Checked by progressUpdater on each run, so a run already posted before stopProgressUpdater
     * ends without doing anything.
     */
    public boolean progressRunning = false;

    public VideoAction(DebugLogger eventReporter, PlayerView playerView, LoadingView videoCover, String videoUrl) {
        super();
        setName("VideoAction");
        this.eventReporter = eventReporter;
        this.setUiThread(true);
        this.finishOnEnd = false;
        this.playerView = playerView;
        this.videoCover = videoCover;
        this.videoUrl = videoUrl;

        Logger2.info(getTag(), "new ...");
        this.tag = "VideoAction-"+this.hashCode();
        // Preloading here starts loading the URL before execute asks the player to play.
        this.initPlayer(true);
        ChatEventManager.getInstance().pushEvent(this.tag);
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void onFinish() {
        // The cleanup is wrapped so that popEvent below still runs even if any release step
        // throws.
        try {
            super.onFinish();
            if (listening) {
                if(this.player != null) {
                    this.player.removeListener(this);
                }
                listening = false;
            }
            if (playerView != null) {
                // The view is detached from the player before the player is released, and hidden.
                playerView.setPlayer(null);
                playerView.setOnLongClickListener(null);
                playerView.setVisibility(View.INVISIBLE);
            }
            if (videoCover != null) {
                videoCover.showContent();
                videoCover.reset();
            }
            if(this.player != null) {
                this.player.releaseVideoPlayer();
                // Nulling the player makes later calls of updatePlayerTime and onPause do nothing.
                this.player = null;
            }
            this.stopProgressUpdater();
            // Dropping the cover also makes any progressUpdater run that is still queued return at
            // once.
            playerView = null;
            videoCover = null;

            ActionQueue queue = this.queue;
            if (queue != null && !queue.hasPendingPlayback()) {
                if (eventReporter != null) {
                    eventReporter.logTrace(getTag(), "state_play_finish", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChatEventManager.getInstance().popEvent(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(player != null) {
            player.onResume();
            Logger2.debug(getTag(), "isPlaying-->", player.isPlaying());
        }

        // Three seconds after resume, finishes if the animation flag is still set with no audio
        // playing and no dialog shown.
        if(ChatEventManager.getInstance().isPlayAnim()) {
            AppState.dispatcher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ChatEventManager.getInstance().isPlayAnim() && !ChatEventManager.getInstance().isPlayAudio()
                            && !ChatEventManager.getInstance().isShowDialog()
                    ) {
                        Logger2.info(getTag(), "time out-->kill task");
                        finish();
                    }
                }
            }, 3000);
        }
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void execute() {
        if(this.eventReporter != null) {
            this.eventReporter.logTrace(getTag(), "state_play_wav_teacher", null);
        }

        // Passes false because the constructor already preloaded the URL; this only creates a
        // player if there is none.
        this.initPlayer(false);

        if(!this.listening) {
            if (this.player != null) {
                this.player.addListener(this);
                listening = true;
            }
        }

        // An empty URL finishes the action at once.
        if(!TextUtils.isEmpty(videoUrl)) {
            if(playerView != null) {
                this.bindViews();
                playerView.setVisibility(View.VISIBLE);
            }
            if(videoCover != null) {
                videoCover.setEnableImageCover(true);
                videoCover.showLoading();
            }
            this.player.play();

            if(AppConf.debug) {
                AppEnvironment.isPro();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Logger2.debug(this.getTag(), "onPlayerError-->", error);
        // With a cover the action stays alive on error, so the user can pick retry or skip;
        // without a cover it finishes.
        if(this.videoCover != null) {
            this.videoCover.showError();
        } else {
            this.finish();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Minutes are not capped at 59; for example 125400 gives 125 seconds, shown as "02:05", and
     * 3725000 gives "62:05".
     */
    public final String formatTime(long playTime) {
        long totalSeconds = playTime / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Reuses an existing player and only preloads the URL when asked.
     */
    public void initPlayer(boolean preload) {
        Logger2.debug(getTag(), "initPlayer-->", preload);
        if(this.player == null) {
            Context context = AppState.getContext();
            this.player = new ExoAudioPlayer(context);
        }

        if(preload) {
            this.player.playVideoPreload(Uri.parse(this.videoUrl));
        }
    }

    /**
     * Without a cover this returns before attaching the player to the view as well.
     */
    public void bindViews() {
        if(this.videoCover == null) {
            return;
        }
        if(this.playerView != null) {
            this.playerView.setPlayer(this.player.getPlayer());
        }

        this.videoCover.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows loading, preloads the URL again on the same player, plays, then
                // switches the cover to its empty state.
                videoCover.showLoading();
                initPlayer(true);
                player.play();
                videoCover.showEmpty();
            }
        });

        this.videoCover.setSkipListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A self-reposting loop that refreshes the remaining time once a second until it is stopped or
     * the cover is gone.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // 检查是否还在运行中
            if(!progressRunning || videoCover == null) return;

            updatePlayerTime();
            if(progressRunning && getState() != 4) {
                AppState.dispatcher.postDelayed((Runnable)this, 1000);
            }
        }
    };

    public final void startProgressUpdater() {
        Logger2.info(getTag(), "startProgressUpdater");
        progressRunning = true;
        // The first update appears one second after playback starts, not at once.
        AppState.dispatcher.postDelayed(progressUpdater, 1000);
    }

    public final void stopProgressUpdater() {
        Logger2.info(getTag(), "stopProgressUpdater");
        progressRunning = false;
        AppState.dispatcher.removeCallbacks(progressUpdater);
    }

    /**
     * Shows time remaining rather than time played: duration 90000 at position 30500 leaves 59500,
     * shown as "00:59".
     */
    public final void updatePlayerTime() {
        // 获取当前总时间和播放时间
        if(player == null || !player.isPlaying()) return;

        long playTime = player.getCurrentPosition();
        long PlayTime = player.getDuration();
        long diff = PlayTime - playTime;

        if(videoCover != null) {
            String timesStr = formatTime(diff);
            videoCover.setPlayerTime(timesStr);
            Logger2.trace(getTag(), "update time-->", timesStr);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Logger2.debug(this.getTag(), "onIsPlayingChanged isPlaying=", isPlaying);
        if(isPlaying) {
            this.startProgressUpdater();
        } else {
            this.stopProgressUpdater();
        }
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger2.debug(getTag(), "onPlayerStateChanged-->playWhenReady=", playWhenReady, " playbackState=", playbackState);

        if(playbackState == Player.STATE_ENDED) {
            finish();

        } else if(playbackState == Player.STATE_READY) {
            // On ready the remaining time is shown at once (only if already playing) and the
            // cover's loading is hidden.
            this.updatePlayerTime();
            if(videoCover != null) {
                videoCover.showContent();
                videoCover.hideLoading();
            }
        }
    }
}
