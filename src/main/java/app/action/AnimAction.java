/*
 * Plays a queue of SVGA animation files one after another on a shared SVGAImageView, and starts
 * the next queued audio clip or sound effect each time an animation starts. execute creates an
 * ExoAudioPlayer only when audio files are queued, then calls playAnimation. playAnimation removes
 * the head of animFiles, decodes it, and starts it with one loop; the SVGA onFinished callback
 * calls playAnimation again. The chain ends when animFiles is empty or a load fails, which hides
 * the view and runs finish. All queues live in the Builder and are drained as they play.
 */
package app.action;

import android.net.Uri;
import android.view.View;

import com.talbeno.ffui.sound.SoundEffect;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import androidx.media3.common.Player;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import app.chat.DebugLogger;

import app.AppState;

import app.util.CollectionUtils;

import text.StringUtils;

import player2.ExoAudioPlayer;

import logging.Logger2;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;

/**
 * Action to play animation and audio in sequence.
 * Use Builder to construct.
 * <p>
 * 带动画播放器的任务.
 */
public class AnimAction extends Action implements Player.Listener
{
    //audio player to play audio
    public ExoAudioPlayer videoPlayer;
    /**
     * Holds the three file queues plus view, parser and trace logger; each play step removes
     * entries from these lists, so the builder's state is mutated by this action.
     */
    public Builder builder;

    public final String tag = "AnimAction";
    /**
     * Set only when onPause actually stopped a running animation, so onResume restarts the view
     * only in that case.
     */
    public boolean playingPaused = false;

    public AnimAction(Builder builder)
    {
        this.finishOnEnd = false;
        this.builder = builder;
        // executeType selects behaviour elsewhere: 1 enables the state_play_finish and
        // state_play_mp3 trace events, and 2 stops the audio player from resuming after an
        // interruption.
        this.executeType = builder.type;
        setName("AnimAction");
        this.setUiThread(true);
        Logger2.info(tag, "executeType-->", executeType);
    }

    /**
     * Used by the SVGA onFinished callback; it advances to the next animation file instead of
     * finishing, so finish happens only once animFiles is drained or a load fails.
     */
    public static void onAnimFinished(AnimAction animAction)
    {
        animAction.playAnimation();
    }

    /**
     * Called right after each animation starts, so every animation consumes one entry from
     * audioFiles, or from soundFiles once audioFiles is empty.
     */
    public static void startSoundEffects(AnimAction animAction)
    {
        animAction.playNextSound();
    }

    @Override
    public void onFinish()
    {
        super.onFinish();

        // The listener is removed before stop and release so no further player callbacks reach
        // this action while the player is torn down.
        if (null != videoPlayer)
        {
            videoPlayer.removeListener(this);
            videoPlayer.stopAudio();
            videoPlayer.releasePlayer();
        }
        // The finish trace is sent only for type 1 actions and only when the queue has no other
        // playback pending.
        if (getQueue() != null && getExecuteType() == 1 && !getQueue().hasPendingPlayback())
        {
            builder.callback.logTrace(getTag(), "state_play_finish", null);
        }
        // Hiding is posted to the dispatcher rather than done inline, so the visibility change
        // runs as a separate task.
        AppState.dispatcher.post(new Runnable()
        {
            @Override
            public void run()
            {
                SVGAImageView imageView = builder.imageView;
                if (imageView != null)
                {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (videoPlayer != null)
        {
            videoPlayer.onPause();
        }
        if (null != builder.imageView && builder.imageView.isAnimating())
        {
            builder.imageView.pauseAnimation();
            playingPaused = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (videoPlayer != null)
        {
            videoPlayer.onResume();
        }
        if (playingPaused)
        {
            if (null != builder.imageView && !builder.imageView.isAnimating())
            {
                builder.imageView.startAnimation();
            }
        }
    }

    @Override
    public void execute()
    {
        createPlayerIfNeeded();
        playAnimation();
    }

    public final void createPlayerIfNeeded()
    {
        try
        {
            // The player is created lazily and only when audio is queued; a failure while
            // constructing it is caught and printed, leaving videoPlayer null.
            if (videoPlayer == null && CollectionUtils.isNotEmpty(builder.audioFiles))
            {
                videoPlayer = new ExoAudioPlayer(AppState.getContext());
                if (this.executeType == 2)
                {
                    videoPlayer.setResumeAfterInterruption(false);
                }
                videoPlayer.addListener(this);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void playAnimation()
    {
        // An empty queue is the normal end of the chain: the view is hidden and finish runs.
        // imageView must be non-null even on this path.
        if (CollectionUtils.isEmpty(builder.animFiles))
        {
            builder.imageView.setVisibility(View.GONE);
            Logger2.info(tag, "id=", getId(), " playAnimation Empty ");
            finish();
            return;
        }
        builder.imageView.setVisibility(View.VISIBLE);
        // remove(0) consumes the head, so files play in insertion order; with [a, b], the first
        // call plays a and the onFinished of a plays b.
        final String file = builder.animFiles.remove(0);
        // startTime covers decoding only, so loadTime in onComplete is the parse duration, not the
        // animation length.
        final long startTime = System.currentTimeMillis();
        SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion()
        {
            @Override
            public void onComplete(SVGAVideoEntity videoItem)
            {
                long loadTime = System.currentTimeMillis() - startTime;
                Logger2.info(tag, "id=", getId(), " loadTime=", loadTime, " playFile-->", file);
                SVGADrawable drawable = new SVGADrawable(videoItem);
                builder.imageView.setImageDrawable(drawable);
                // A single loop makes onFinished fire after one pass, which is what advances the
                // queue.
                builder.imageView.setLoops(1);
                Logger2.info(tag, "id=", getId(), " playAnim-->", file);
                builder.imageView.setCallback(new SVGACallback()
                {
                    @Override
                    public void onPause()
                    {

                    }

                    @Override
                    public void onFinished()
                    {
                        Logger2.info(tag, "id=", getId(), " playAnim onFinished");
                        AnimAction.onAnimFinished(AnimAction.this);
                    }

                    @Override
                    public void onRepeat()
                    {

                    }

                    @Override
                    public void onStep(int frame, double percentage)
                    {

                    }
                });
                builder.imageView.startAnimation();
                // The sound starts right after the animation starts, so one audio or sound entry
                // is used per animation.
                AnimAction.startSoundEffects(AnimAction.this);
            }

            // 加载动画失败
            @Override
            public void onError()
            {
                Logger2.error(tag, "id=", getId(), " SVGAParser play error");
                // A decode error ends the whole action; the remaining animation files are not
                // tried.
                AnimAction.this.finish();
            }
        };
        // Names starting with star are decoded from the app assets; every other name is treated as
        // a filesystem path.
        if (file.startsWith("star"))
        {
            builder.parser.decodeFromAssets(file, callback, null);
        } else
        {
            FileInputStream inputStream = null;
            try
            {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e)
            {
                //ignore
            }
            // A missing file ends the action just like a decode error; the exception is swallowed
            // and only this null check reacts to it.
            if (inputStream == null)
            {
                finish();
                Logger2.error(tag, "id=", getId(), " play error inputStream");
                return;
            }
            // The cache key is built from the path, so repeated decodes of the same file share one
            // SVGACache key.
            String cacheKey = SVGACache.INSTANCE.buildCacheKey(file);
            builder.parser.decodeFromInputStream(inputStream, cacheKey, callback, true, null, file);
        }
    }

    public final void playNextSound()
    {
        if (CollectionUtils.isNotEmpty(builder.audioFiles))
        {
            final String file = StringUtils.concat("file:///android_asset/",
                    builder.audioFiles.remove(0));
            playUri(videoPlayer, file);

        } else if (CollectionUtils.isNotEmpty(builder.soundFiles))
        {
            final String file = builder.soundFiles.remove(0);
            SoundEffect.getInstance().playGameSounds(file);
        }
    }

    public final void playUri(ExoAudioPlayer player, String uri)
    {
        // Any current clip is stopped before switching source; the new source is set at normal
        // speed 1.0.
        if (player.isPlaying())
        {
            player.stopAudio();
        }
        player.setSourceAtSpeed(Uri.parse(uri), 1.f);
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
    {
        // When a clip ends, the next audio entry starts immediately, so audio also advances on its
        // own and draws from the same list as playNextSound.
        if (playbackState == Player.STATE_ENDED)
        {
            // load the next audio
            if (CollectionUtils.isNotEmpty(builder.audioFiles))
            {
                final String file = StringUtils.concat("file:///android_asset/",
                        builder.audioFiles.remove(0));
                playUri(videoPlayer, file);
            }
        } else if (playbackState == Player.STATE_READY)
        {
            // now buffering is completed
            if (playWhenReady)
            {
                // STATE_READY with playWhenReady means a clip has buffered and will play; only
                // type 1 actions log this.
                if (executeType == 1)
                {
                    builder.callback.logTrace(getTag(), "state_play_mp3", null);
                }
            }
        }
    }

    public static class Builder
    {
        public List<String> animFiles = new ArrayList<>();
        public List<String> audioFiles = new ArrayList<>();
        public List<String> soundFiles = new ArrayList<>();
        /**
         * Type defaults to 1, which turns on the trace events unless setType changes it.
         */
        public int type = 1;
        public SVGAImageView imageView;
        public SVGAParser parser;
        public DebugLogger callback;


        public Builder addAnimFile(String file)
        {
            animFiles.add(file);
            return this;
        }

        public Builder addAudioFile(String file)
        {
            audioFiles.add(file);
            return this;
        }

        public Builder addSoundFile(String file)
        {
            soundFiles.add(file);
            return this;
        }

        public AnimAction build()
        {
            return new AnimAction(this);
        }

        public boolean hasNoAnims()
        {
            return CollectionUtils.isEmpty(animFiles);
        }

        /**
         * Behaves exactly like addAnimFile, appending to the end of animFiles.
         */
        public Builder queueAnimFile(String file)
        {
            animFiles.add(file);
            return this;
        }

        public Builder setType(int type)
        {
            this.type = type;
            return this;
        }


        public Builder setImageView(SVGAImageView imageView)
        {
            this.imageView = imageView;
            return this;
        }

        public Builder setParser(SVGAParser parser)
        {
            this.parser = parser;
            return this;
        }

        public Builder setCallback(DebugLogger callback)
        {
            this.callback = callback;
            return this;
        }
    }

}
