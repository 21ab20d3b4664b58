/*
 * Plays one audio URL through an ExoAudioPlayer while driving an optional LoadingView that shows
 * loading, error, retry and skip controls and a remaining-time countdown. The constructor creates
 * the player, preloads the URL and pushes this instance's tag onto ChatEventManager; onFinish pops
 * that tag, releases the player and drops the view. execute registers this as the player listener
 * once and starts playback. From then on, player callbacks drive the rest: STATE_READY reveals
 * content, playing-state changes start or stop a one-second progress task, and STATE_ENDED
 * finishes the action.
 */
package app.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.PlaybackException;

import androidx.media3.common.Player;

import app.chat.ChatEventManager;
import app.chat.DebugLogger;
import app.chat.LoadingView;

import app.AppState;

import player2.ExoAudioPlayer;

import logging.Logger2;

public class AudioAction extends Action implements Player.Listener
{
    public ExoAudioPlayer player;
    public LoadingView view;
    public String url;
    /**
     * Tracks whether this action is registered as a player listener, so execute adds it at most
     * once and onFinish removes it only if it was added.
     */
    public boolean listening = false;
    /**
     * Built from hashCode so each instance pushes and pops its own ChatEventManager entry.
     */
    public final String tag;

    public boolean progressRunning = false;
    /**
     * Reschedules itself every 1000 ms; it stops when progressRunning is cleared, the view is
     * gone, or getState() returns 4.
     */
    public final Runnable progressUpdater = new Runnable()
    {
        @Override
        public void run()
        {
            // The flag check covers a run that is already executing when stopProgressUpdater
            // removes the pending callbacks.
            if (!progressRunning)
            {
                return;
            }
            if (view == null)
            {
                return;
            }
            updateRemainingTime();
            if (progressRunning && getState() != 4)
            {
                AppState.dispatcher.postDelayed(this, 1000L);
            }
        }
    };

    public DebugLogger debugLogger;

    public AudioAction(DebugLogger callback, LoadingView view, String url)
    {
        setName("AudioAction");
        debugLogger = callback;
        this.setUiThread(true);
        this.finishOnEnd = false;
        this.view = view;
        this.url = url;
        this.tag = "AudioAction-" + hashCode();
        // Creating and preloading in the constructor lets buffering begin before execute is
        // called.
        createPlayer(true);

        ChatEventManager.getInstance().pushEvent(tag);
    }


    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void onFinish()
    {
        try
        {
            // Cleanup runs inside try so that an exception still lets popEvent below run, keeping
            // pushes and pops balanced.
            super.onFinish();
            // listening is true once execute has added the listener; it gates the removal.
            if (listening)
            {
                if (player != null)
                {
                    player.removeListener(this);
                }
                listening = false;
            }

            if (view != null)
            {
                view.showContent();
                view.reset();
            }
            if (null != player)
            {
                player.releaseVideoPlayer();
                // player is nulled after release so a later createPlayer builds a fresh instance.
                player = null;
            }
            view = null;
            // The finish trace fires only when the queue has nothing more to play.
            if (queue != null && !queue.hasPendingPlayback())
            {
                //task complete
                if (null != debugLogger)
                {
                    debugLogger.logTrace(getTag(), "state_play_finish", null);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        ChatEventManager.getInstance().popEvent(tag);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (player != null)
        {
            player.onPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (player != null)
        {
            player.onResume();
            Logger2.info(getTag(), "isPlaying-->", player.isPlaying());
        }
        // While an animation is reported as playing, a check 3 s later finishes this action unless
        // audio is playing or a dialog is showing; the conditions are read again when the check
        // runs.
        if (ChatEventManager.getInstance().isPlayAnim())
        {
            //自动关闭
            AppState.dispatcher.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (ChatEventManager.getInstance().isPlayAnim()
                            && !ChatEventManager.getInstance().isPlayAudio()
                            && !ChatEventManager.getInstance().isShowDialog())
                    {
                        Logger2.debug(getTag(), "time out-->kill task");
                        finish();

                    }
                }
            }, 3000L);
        }
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void execute()
    {
        if (null != debugLogger)
        {
            debugLogger.logTrace(getTag(), "state_play_wav_teacher", null);
        }
        // With false, this only makes sure a player exists and does not preload again, so the
        // constructor's preload stays in effect.
        createPlayer(false);
        if (!listening)
        {
            if (player != null)
            {
                player.addListener(this);
                listening = true;
            }
        }
        // An empty or null url finishes at once; otherwise the view gets retry and skip handlers
        // and a loading state before play.
        if (!TextUtils.isEmpty(url))
        {
            bindViewListeners();
            if (view != null)
            {
                view.setEnableImageCover(false);
                view.showLoading();
            }
            player.play();
        } else
        {
            finish();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error)
    {
        Logger2.info(getTag(), "onPlayerError-->", error);
        // With a view, the error state stays on screen so retry or skip can follow; without a
        // view, the action ends.
        if (view != null)
        {
            view.showError();
        } else
        {
            finish();
        }
    }

    /**
     * Leftover milliseconds are dropped; e.g. 125900 ms gives 125 s, which is 2 min 5 s, shown as
     * 02:05.
     */
    public final String formatTime(long millis)
    {
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    public void createPlayer(boolean preload)
    {
        if (player == null)
        {
            final Context context = AppState.getContext();
            player = new ExoAudioPlayer(context);
        }
        if (preload)
        {
            player.playVideoPreload(Uri.parse(url));
        }
    }

    public void bindViewListeners()
    {
        if (view == null)
        {
            return;
        }
        view.setRetryListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                view.showLoading();
                // Retry preloads the same URL again into the existing player before playing it.
                createPlayer(true);
                player.play();
                view.showEmpty();
            }
        });
        view.setSkipListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    public final void startProgressUpdater()
    {
        Logger2.debug(getTag(), "startProgressUpdater");
        progressRunning = true;
        AppState.dispatcher.postDelayed(progressUpdater, 1000L);
    }

    public final void stopProgressUpdater()
    {
        Logger2.debug(getTag(), "stopProgressUpdater");
        progressRunning = false;
        AppState.dispatcher.remove(progressUpdater);
    }

    public final void updateRemainingTime()
    {
        //获取剩余时间
        if (player == null || !player.isPlaying())
        {
            return;
        }
        long totalDuration = player.getDuration();
        long currentPosition = player.getCurrentPosition();
        // Remaining time is duration minus position and is computed only while playing, e.g.
        // 180000 - 55000 = 125000 ms, shown as 02:05.
        long remainingTime = totalDuration - currentPosition;
        if (view != null)
        {
            view.setPlayerTime(formatTime(remainingTime));
        }
    }


    @Override
    public void onIsPlayingChanged(boolean isPlaying)
    {
        if (isPlaying)
        {
            startProgressUpdater();
        } else
        {
            stopProgressUpdater();
        }
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
    {
        Logger2.info(getTag(), "onPlayerStateChanged-->playWhenReady=", playWhenReady, " playbackState=", playbackState);
        // STATE_ENDED ends the action directly, so no other completion call is needed.
        if (playbackState == Player.STATE_ENDED)
        {
            // task finished
            finish();
        } else if (playbackState == Player.STATE_READY)
        {
            //now buffering is completed
            updateRemainingTime();
            if (view != null)
            {
                view.showContent();
                view.hideLoading();
            }
        }
    }

}
