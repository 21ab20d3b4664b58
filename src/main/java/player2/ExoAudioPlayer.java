/*
 * Wraps one ExoPlayer for speech playback and for preloaded media, and relays its events to a
 * completion listener, an event listener and a list of Player.Listeners, in that order. The
 * instance registers itself as the player's listener, so state, error and playing changes pass
 * through its overrides before they are passed on. The host's onPause and onResume save and
 * restore play-when-ready. The interrupted flag decides whether a paused READY state opens a
 * continue-playback dialog instead of notifying listeners. After release, the methods that check
 * the player for null do nothing.
 */
package player2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import text.StringUtils;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

import player.PlayerListener;

import app.chat.ChatEventManager;

import app.AppState;

import androidx.media3.datasource.okhttp.OkHttpDataSource;

import androidx.media3.exoplayer.DefaultRenderersFactory;

import app.ui.dialogs.OnDialogButtonListener;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import app.report.ReportLogger;

import logging.Logger2;

import app.dialog.SimpleDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import vip.myaitalk.myai.network.client.APIClient;

@SuppressLint("UnsafeOptInUsageError")
public class ExoAudioPlayer implements AudioPlayer, Player.Listener, AnalyticsListener {
    /**
     * Set to null by releasePlayer() and releaseVideoPlayer(). playAudio, setSourceAtSpeed and
     * playVideoPreload do not check for null, so they must not be called after either of those.
     */
    public ExoPlayer player;

    public final String tag = "ExoAudioPlayer";
    public AudioManager audioManager;
    public Context context;
    /**
     * True from STATE_ENDED until the next source is set; onResume does not clear it, so each
     * onResume before then repeats the end notice.
     */
    public boolean ended = false;
    /**
     * Receives state and error callbacks first, but not onIsPlayingChanged.
     */
    public Player.Listener completionListener;
    public PlayerListener eventListener;
    /**
     * Notified after completionListener and eventListener; every dispatch iterates a copy, so a
     * listener may add or remove listeners inside its callback.
     */
    public final List<Player.Listener> listeners = new ArrayList<>();
    public Uri audioUri;
    public Uri preloadUri;
    /**
     * Passed as ExoPlayer's handleAudioFocus flag and also required for the continue dialog; when
     * false, the player does not manage audio focus and no dialog appears.
     */
    public boolean resumeAfterInterruption = true;
    /**
     * Set by onPause when playback was running and cleared by onResume; while true, the continue
     * dialog is suppressed.
     */
    public boolean resumePlayer = false;
    /**
     * True while a pause is expected: set by pause(), onPause, playVideoPreload and the first
     * paused READY state, and cleared only when playback actually starts in onIsPlayingChanged.
     */
    public boolean interrupted = false;

    public ExoAudioPlayer(Context context) {
        Logger2.info(tag, "new ExoAudioPlayer()...");
        this.context = context.getApplicationContext();
        // 自定义解码器
        DefaultRenderersFactory mediaSourceFactory = new DefaultRenderersFactory(context).setMediaCodecSelector(new CodecFilter());
        // The builder gets the application context, while the renderers factory and AudioManager
        // use the caller's context; a new CodecFilter reads its remote flags here, once per
        // player.
        player = new ExoPlayer.Builder(this.context, mediaSourceFactory).build();
        // Registering for both listener types routes every player callback through the overrides
        // below.
        player.addListener(this);
        player.addAnalyticsListener(this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Logger2.infoArgs(tag, "player volume-->", player.getVolume());
        Logger2.infoArgs(tag, "current media volume-->", getMediaVolume(), "/", getMaxMediaVolume());
    }


    @Override
    public void stopAudio() {
        Logger2.info(tag, "stopAudio");
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            // A pause the app asks for is no interruption: no continue dialog follows.
            interrupted = true;
            player.pause();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The URI of the player's current item is reported; audioUri, then preloadUri, is used
        // only when that URI is unknown.
        Player.Listener.super.onPlayerError(error);
        // Full stack trace, used both in the report and in the log.
        String message = Log.getStackTraceString(error);

        Uri failedUri = audioUri != null ? audioUri : preloadUri;
        MediaItem currentItem = player != null ? player.getCurrentMediaItem() : null;
        if (currentItem != null && currentItem.localConfiguration != null) {
            failedUri = currentItem.localConfiguration.uri;
        }
        // No report is sent when no URI is known, but listeners are still told.
        if (failedUri != null) {
            ReportLogger.getInstance().report("播放错误", StringUtils.buildMessage(failedUri, message));
        }
        Logger2.warnArgs(tag, "onPlayerError-->error=", message);
        // Each recipient is called in its own try block, so one throwing listener does not stop
        // the others; eventListener gets the error through onError.
        if (completionListener != null) {
            try {
                completionListener.onPlayerError(error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (eventListener != null) {
            try {
                eventListener.onError(error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new ArrayList<>(listeners).forEach(listener -> {
            try {
                listener.onPlayerError(error);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(tag, e);
            }
        });
    }

    @Override
    public void onResume() {
        // Resumes only if onPause() found the player playing. Otherwise, if the last item ended, the
        // end notice is sent again so listeners learn of it. In any other state it only logs.
        Logger2.infoArgs(tag, "onResume-->resumePlayer=", resumePlayer);
        if (resumePlayer) {
            resumePlayer = false;
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }
        else if (ended) {
            try {
                notifyEnded();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (player != null) {
            Logger2.infoArgs(tag, "playbackState-->", player.getPlaybackState());
        }
    }

    public int getMediaVolume() {
        // Only read for log lines in this class.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onPause() {
        Logger2.infoArgs(tag, "onPause-->isPlaying=", isPlaying());
        // 记录暂停前是否在播放，恢复时据此继续
        resumePlayer = isPlaying();
        if (resumePlayer) {
            if (player != null) {
                // The host's pause is no interruption either, even when onResume comes first.
                interrupted = true;
                player.setPlayWhenReady(false);
            }
        }
    }

    public int getMaxMediaVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public ExoPlayer getPlayer() {
        // 返回 ExoPlayer 实例
        return player;
    }

    /**
     * Unlike setSourceAtSpeed, this does not store the URL in audioUri; an error report takes it
     * from the current media item instead.
     */
    public void playAudio(String url, float speed) {
        Logger2.infoArgs(tag, "playAudio--->speed=", speed);
        // Sets only the speed and keeps the default pitch; for example, 1.5 plays 50% faster.
        // PlaybackParameters rejects a speed of zero or less.
        PlaybackParameters parameters = new PlaybackParameters(speed);
        player.setPlaybackParameters(parameters);

        Logger2.infoArgs(tag, "playAudio volume-->", player.getVolume());
        Logger2.infoArgs(tag, "current media volume-->", getMediaVolume(), "/", getMaxMediaVolume());

        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        // Game usage with the speech content type, the same as setSourceAtSpeed; playVideoPreload
        // uses the movie content type.
        builder.setUsage(C.USAGE_GAME);
        builder.setContentType(C.AUDIO_CONTENT_TYPE_SPEECH);
        AudioAttributes config = builder.build();
        // 根据resumeAfterInterruption参数决定是否暂停播放
        player.setAudioAttributes(config, resumeAfterInterruption);
        // Cleared before the new item loads, so an end from the previous item is not resent by
        // onResume().
        ended = false;
        MediaItem mediaItem = null;
        // The item loads through the player's default media source, and playWhenReady true makes
        // the following READY state skip the dialog.
        mediaItem = MediaItem.fromUri(url);
        // 将媒体项设置到播放器
        player.setMediaItem(mediaItem);
        // 准备播放器
        player.prepare();
        // 开始播放
        player.setPlayWhenReady(true);
    }

    @Override
    public long getCurrentPosition() {
        // Milliseconds from ExoPlayer, or 0 once released.
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        // ExoPlayer returns C.TIME_UNSET while the duration is unknown; 0 comes only after
        // release.
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Buffers the media without starting it; play() starts playback later. The request goes
     * through the API client's OkHttp instance, so it uses that client's setup. audioUri is left
     * unchanged.
     */
    public void playVideoPreload(Uri uri) {
        Logger2.info(tag, "playVideoPreload");
        // Error reports use this only while audioUri is null, because audioUri takes precedence.
        preloadUri = uri;
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(C.USAGE_GAME);
        builder.setContentType(C.AUDIO_CONTENT_TYPE_MOVIE);
        AudioAttributes config = builder.build();
        player.setAudioAttributes(config, resumeAfterInterruption);
        Logger2.infoArgs(tag, "playVideo volume-->", player.getVolume());
        Logger2.infoArgs(tag, "playVideo current media volume-->", getMediaVolume(), "/", getMaxMediaVolume());

        // 创建一个数据源工厂，用于从OkHttp客户端创建视频流
        OkHttpDataSource.Factory okHttpDataSourceFactory = new OkHttpDataSource.Factory(APIClient.getInstance().getOkHttpClient());
        // The source is built explicitly so the OkHttp data source is used; a progressive source
        // reads a plain media file, not an adaptive stream.
        ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(okHttpDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        player.setMediaSource(source);
        // 准备播放器
        player.prepare();
        ended = false;
        // 暂停播放. The preload waits paused on purpose, so its READY is no interruption.
        interrupted = true;
        // A later play() flips this to true, and the resulting onIsPlayingChanged(true) clears
        // interrupted.
        player.setPlayWhenReady(false);
    }

    @Override
    public void addListener(Player.Listener listener) {
        Logger2.info(tag, "addListener");
        // Duplicates are not checked, so a listener added twice is called twice; removeListener
        // removes one occurrence.
        listeners.add(listener);
    }

    @Override
    public void releasePlayer() {
        Logger2.info(tag, "releasePlayer");
        if (player != null) {
            // Stops only if playing; release() follows either way, and dropping the reference
            // turns the null-checked methods into no-ops.
            if (isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    /**
     * Sends playWhenReady false with STATE_ENDED to the same three recipients, in the same order,
     * as a real state change; onResume calls it.
     */
    public void notifyEnded() {
        Logger2.infoArgs(tag, "playerEnd-->isEnded=", ended);
        if (completionListener != null) {
            try {
                completionListener.onPlayerStateChanged(false, Player.STATE_ENDED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (eventListener != null) {
            try {
                eventListener.onPlayerStateChanged(false, Player.STATE_ENDED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new ArrayList<>(listeners).forEach(listener -> {
            try {
                listener.onPlayerStateChanged(false, Player.STATE_ENDED);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(tag, e);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Same as releasePlayer, except that a failure in release() is caught; the reference is then
     * kept, because the null assignment follows release().
     */
    public void releaseVideoPlayer() {
        Logger2.info(tag, "releaseVideoPlayer");
        if (player != null) {
            if (isPlaying()) {
                player.stop();
            }
            try {
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removeListener(Player.Listener listener) {
        Logger2.info(tag, "removeListener");
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addListener(PlayerListener listener) {
        Logger2.info(tag, "setEventListener");
        eventListener = listener;
    }

    /**
     * @param resume: 播放时发生中断时，是否继续播放，默认true
     */
    public void setResumeAfterInterruption(boolean resume) {
        resumeAfterInterruption = resume;
    }

    public void setOnCompletionListener(Player.Listener listener) {
        // Only one completion listener is held; a later call replaces it.
        Logger2.info(tag, "setOnCompletionListener");
        completionListener = listener;
    }

    /**
     * Starts a source prepared by playVideoPreload or resumes after pause(); does nothing after
     * release.
     */
    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Logger2.infoArgs(tag, "onIsPlayingChanged-->isPlaying=", isPlaying);
        if (isPlaying) {
            // Running playback ends the expected-pause window, so the next paused READY state
            // without a preceding pause() or onPause() counts as an interruption.
            interrupted = false;
        }
        // The chat event manager hears the playing state before the listeners do.
        ChatEventManager.getInstance().setPlayAudio(isPlaying);
        if (eventListener != null) {
            try {
                eventListener.onIsPlayingChanged(isPlaying);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new ArrayList<>(listeners).forEach(listener -> {
            try {
                listener.onIsPlayingChanged(isPlaying);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(tag, e);
            }
        });
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger2.infoArgs(tag, "onPlayerStateChanged-->playWhenReady=", playWhenReady, " playbackState=", playbackState);
        // Captured before interrupted is set below, so the first paused READY state still sees
        // false and opens the dialog, while repeats of that state see true.
        boolean wasInterrupted = interrupted;
        if (playbackState == Player.STATE_ENDED) {
            // Kept so onResume() can repeat the end notice later.
            ended = true;
        }
        else if (playbackState == Player.STATE_READY && !playWhenReady) {
            interrupted = true;
        }
        //给予用户自由的“中断-继续”播放
        if (!playWhenReady && playbackState == Player.STATE_READY && !resumePlayer && resumeAfterInterruption && !wasInterrupted) {
            Activity activity = AppState.helper.getCurrentActivity().get();
            SimpleDialogBuilder builder = new SimpleDialogBuilder();
            builder.setContent("播放中断,继续播放");
            builder.setLeftText("继续播放");
            builder.setActionListener(new OnDialogButtonListener() {
                @Override
                public void onButtonClick(boolean confirm, Dialog dialog) {
                    if (confirm) {
                        // Confirming sets playWhenReady true, which leads to
                        // onIsPlayingChanged(true) and clears interrupted; either button dismisses
                        // the dialog.
                        playerOf(ExoAudioPlayer.this).setPlayWhenReady(true);
                    }
                    dialog.dismiss();
                }
            });
            // Not cancelable, so the dialog closes only through a button.
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.show(activity);
            return;
        }
        // Without the dialog, each state, ENDED included, goes to all three recipients.
        if (completionListener != null) {
            try {
                completionListener.onPlayerStateChanged(playWhenReady, playbackState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (eventListener != null) {
            try {
                eventListener.onPlayerStateChanged(playWhenReady, playbackState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new ArrayList<>(listeners).forEach(listener -> {
            try {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(tag, e);
            }
        });
    }

    public static ExoPlayer playerOf(ExoAudioPlayer p) {
        // Lets the dialog callback read the player field at click time rather than when the dialog
        // was built.
        return p.player;
    }

    @Override
    public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {

        // Shows which decoder was in use after CodecFilter's selection.
        Logger2.debugArgs(tag, "Decoder initialized: ", decoderName);
    }

    @Override
    public void setSourceAtSpeed(Uri sourceUri, float speed) {
        // Kept as the fallback URI of an error report.
        audioUri = sourceUri;
        Logger2.infoArgs(tag, "playAudioUri--->speed=", speed, " uri=", sourceUri);
        PlaybackParameters parameters = new PlaybackParameters(speed);
        // Same speed rule as playAudio.
        player.setPlaybackParameters(parameters);

        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(C.USAGE_GAME);
        builder.setContentType(C.AUDIO_CONTENT_TYPE_SPEECH);
        AudioAttributes config = builder.build();
        // 根据resumeAfterInterruption参数决定是否暂停播放
        player.setAudioAttributes(config, resumeAfterInterruption);
        Logger2.infoArgs(tag, "playAudioUri volume-->", player.getVolume());
        Logger2.infoArgs(tag, "current media volume-->", getMediaVolume(), "/", getMaxMediaVolume());

        MediaItem mediaItem = MediaItem.fromUri(sourceUri);
        // 将媒体项设置到播放器
        player.setMediaItem(mediaItem);
        // 准备播放器
        player.prepare();
        // Cleared after prepare() here, but before it in playAudio; in both it precedes
        // setPlayWhenReady(true).
        ended = false;
        // 开始播放
        player.setPlayWhenReady(true);
    }
}
