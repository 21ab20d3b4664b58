/*
 * Shows a lesson's material area. It inflates a portrait or landscape layout, loads course images
 * with Glide and retries when they fail, shows lesson progress, and has a button that toggles a
 * DUIX panel. A load runs from loadImageAsMaterial to Glide's listener. On failure the listener
 * calls retryImageLoad, which posts a delayed reload while the URL is still current, or shows the
 * reload button once attempts run out. The switch button hides itself 10 seconds after it is
 * shown. Its clicks and the DUIX panel's clicks can be vetoed by lockFocusListener. The detached
 * flag, kept by the attach and detach callbacks, stops new loads and pending retries once the view
 * leaves its window.
 */
package com.talbeno.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.talbeno.chat.R;
import com.talbeno.chat.entity.LessonInfo;
import com.talbeno.duix.view.DUIXView;

import app.AppState;

import app.chat.LoadingView;

import video.player.ClickFilter;
import video.player.PlayControl;

import host.MessageListHost;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import logging.Logger2;

import app.report.ReportLogger;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MaterialView extends RelativeLayout {

    public final String TAG = "MaterialView";

    public PlayerView playerView;

    public LessonPlayerView lessonPlayerView;

    public DUIXView duixView;

    public View switchVideoView;

    public TextView playTimeView;

    public ViewGroup pptLayout;
    public ViewGroup pptProgressLayout;
    public ImageView imageView;
    public ImageView loadingView;
    public ProgressBar progressBar;
    public TextView progressTextView;
    public TextView reloadView;

    /**
     * Read from the adaptive_direction attribute, defaulting to 1. The value 2 selects the
     * landscape layout and the landscape panel heights.
     */
    public int adaptiveDirection;
    /**
     * Counts load attempts for resUrl. Each loadImageAsMaterial call increments it, and a call for
     * a new URL that is not a retry resets it to zero first.
     */
    public int retryCount = 0;
    public String resUrl;
    public boolean detached = false;
    /**
     * Holds at most one pending hide task, which setShowTimeOut cancels and replaces on each call.
     */
    public Runnable hideTimeOutTask;

    public boolean enableUserDuix = false;

    /**
     * When set, every click on the switch button and every click the DUIX panel filters must pass
     * allowClick. When null, clicks are allowed.
     */
    public MessageListHost lockFocusListener;

    /**
     * Receives the DUIX panel's reset and mute callbacks after this view has updated the switch
     * button. It is set by bindLesson.
     */
    public PlayControl statusListener;

    public MaterialView(Context context) {
        this(context, null);
    }

    public MaterialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The attribute must be read before initView, because initView picks the layout from
     * adaptiveDirection.
     */
    public MaterialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialView);
        adaptiveDirection = typedArray.getInt(R.styleable.MaterialView_adaptive_direction, 1);
        Logger2.logValues(TAG, "adaptiveDirection=", adaptiveDirection);
        typedArray.recycle();

        initView();
    }

    /**
     * Each call restarts the 10,000 ms countdown after which the switch button is set to GONE.
     * When show is false it only restarts the countdown. When show is true the button is made
     * visible, but only if it is enabled, so a disabled button stays hidden.
     */
    private void setShowTimeOut(boolean show) {
        if (switchVideoView == null) {
            return;
        }
        if (hideTimeOutTask != null) {
            removeCallbacks(hideTimeOutTask);
        }

        hideTimeOutTask = new Runnable() {
            @Override
            public void run() {
                if (switchVideoView == null) {
                    return;
                }
                setSwitchVisible(false);
            }
        };
        postDelayed(hideTimeOutTask, 10 * 1000);
        if (show) {
            if (switchVideoView.isEnabled()) {
                switchVideoView.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Makes the switch button's selected state mirror whether the DUIX panel is currently VISIBLE.
     */
    public final void syncSwitchSelected() {
        if (duixView == null) {
            return;
        }
        boolean visible = duixView.getVisibility() == VISIBLE;
        if (switchVideoView != null) {
            switchVideoView.setSelected(visible);
        }
    }

    public boolean isDuixVisible() {
        return duixView != null && duixView.getVisibility() == VISIBLE;
    }

    public void initView() {
        Logger2.log(this.TAG, "initView");
        // attachToRoot is true, so the layout's children become children of this view and the
        // lookups below search this view.
        View contentView = LayoutInflater.from(getContext()).inflate(adaptiveDirection == 2 ? R.layout.chat_material_view_land : R.layout.chat_material_view, MaterialView.this, true);

        duixView = contentView.findViewById(R.id.duix_view);
        switchVideoView = contentView.findViewById(R.id.tv_switch_video);

        playerView = contentView.findViewById(R.id.player_video_view);
        lessonPlayerView = contentView.findViewById(R.id.lesson_player_view);

        playTimeView = contentView.findViewById(R.id.tv_player_time_tip);

        pptLayout = contentView.findViewById(R.id.rl_ppt);
        pptProgressLayout = contentView.findViewById(R.id.rl_ppt_progress);

        imageView = contentView.findViewById(R.id.iv_img);
        loadingView = contentView.findViewById(R.id.iv_anim_loading);

        reloadView = contentView.findViewById(R.id.iv_ppt_reload);

        progressTextView = contentView.findViewById(R.id.tv_progress_lesson);
        progressBar = contentView.findViewById(R.id.progress_lesson);

        // The reload button retries the last URL. resUrl is unchanged, so retryCount is not reset:
        // after three failures the count goes to 4, one attempt is made, and the button returns if
        // that attempt fails.
        if (reloadView != null) {
            reloadView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(resUrl)) {
                        loadImageAsMaterial(resUrl, false);
                    }

                }
            });
        }

        // Playback controls are disabled, and the buffering spinner appears only while playing.
        if (playerView != null) {
            playerView.setControllerAutoShow(false);
            playerView.setUseController(false);
            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        }

        // Tapping the image shows the switch button and restarts its hide countdown.
        if (imageView != null) {
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (switchVideoView != null) {
                        setShowTimeOut(true);
                    }

                }
            });
        }

        // Toggles the panel from the button's selected state rather than from the panel's
        // visibility, then restarts the hide countdown. A veto from lockFocusListener leaves
        // everything unchanged.
        if (switchVideoView != null) {
            switchVideoView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (lockFocusListener != null) {
                        if (!lockFocusListener.allowClick(true, "BtnSwitchVideo")) {
                            return;
                        }
                    }
                    if (switchVideoView.isSelected()) {
                        setDuixVisible(false);
                        switchVideoView.setSelected(false);
                    } else {
                        setDuixVisible(true);
                        switchVideoView.setSelected(true);
                    }
                    setShowTimeOut(true);//重新计时
                }
            });
        }

        // The panel asks this filter before it handles a click, passing its own key to allowClick.
        if (duixView != null) {
            duixView.setOnClickEnableFilter(new ClickFilter() {
                @Override
                public boolean isClickEnabled(String key) {
                    if (lockFocusListener == null) {
                        return true;
                    } else {
                        return lockFocusListener.allowClick(true, key);
                    }
                }
            });

            duixView.setOnDUIXStatusListener(new PlayControl() {
                @Override
                public void reset() {
                    // On a panel reset the switch button is disabled as well as hidden.
                    // setShowTimeOut will not show it again until something re-enables it.
                    if (statusListener != null) {
                        statusListener.reset();
                    }
                    if (switchVideoView != null) {
                        switchVideoView.setEnabled(false);
                        switchVideoView.setVisibility(GONE);
                    }
                }

                @Override
                public void setMuted(boolean muted) {

                    // The selection is re-synced to the panel's visibility before the mute state
                    // is forwarded.
                    syncSwitchSelected();

                    if (statusListener != null) {
                        statusListener.setMuted(muted);
                    }

                }
            });
        }
    }

    /**
     * Does nothing after detach. DiskCacheStrategy.DATA caches the source data, and the corners
     * are rounded with a radius of 20 px.
     */
    public void loadResourceImage(int resId) {
        if (detached) {
            return;
        }
        Glide.with(imageView).load(resId).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.chat_player_show_image).error(R.drawable.chat_player_show_image).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(imageView);
    }

    public TextView getPlayTimeView() {
        return playTimeView;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public LoadingView getPlayerViewEvent() {
        return lessonPlayerView;
    }

    /**
     * Example: a first call with URL A and retry false sets resUrl to A and retryCount to 1. Each
     * failure schedules a retry that raises the count to 2 and then to 3. A third failure shows
     * the reload button instead of trying again.
     */
    public void loadImageAsMaterial(String url, boolean retry) {
        if (detached) {
            return;
        }
        Logger2.log(TAG, "loadImageAsMaterial");
        startAnimImageLoading();

        // Retries, and calls that repeat the current URL, keep counting toward the limit of three
        // attempts.
        if (!TextUtils.equals(url, resUrl) && !retry) {
            retryCount = 0;
            resUrl = url;
        }
        Logger2.logFlag(TAG, "loadImageAsMaterial retry=", retry);
        Logger2.logText(this.TAG, "resUrl-->", url);
        retryCount++;
        // The reload button is hidden while an attempt is in flight.
        if (reloadView != null) {
            reloadView.setVisibility(GONE);
        }
        // Both listener methods return false, so Glide still applies the error drawable or the
        // loaded image to the ImageView.
        Glide.with(imageView).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.chat_player_show_image).error(R.drawable.chat_player_show_image).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger2.logEvent(TAG, "onLoadFailed-->", url);
                ReportLogger.getInstance().report("课件加载失败", url);
                Logger2.logError(TAG, e);
                stopAnimImageLoading();
                retryImageLoad(url);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Logger2.logEvent(TAG, "onResourceReady-->", url);
                stopAnimImageLoading();
                return false;
            }
        }).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(imageView);
    }

    /**
     * setEnableUserDUIX is called on the class, so it is a static setting shared by every
     * DUIXView. The teacher id and avatars are set before loadConfigAndInit.
     */
    public void bindLesson(LessonInfo lessonInfo, boolean enableUserDuix, PlayControl statusListener) {
        this.enableUserDuix = enableUserDuix;
        this.statusListener = statusListener;
        if (duixView != null) {
            DUIXView.setEnableUserDUIX(enableUserDuix);
            duixView.setTeacherId(lessonInfo.getCharacterId());
            duixView.loadAvatars(lessonInfo.getTeaAvatar(), lessonInfo.getStuAvatar());
            duixView.loadConfigAndInit();
        }

        if (switchVideoView != null) {
            // The switch button is shown only when the user DUIX is enabled for this lesson.
            switchVideoView.setVisibility(enableUserDuix ? VISIBLE : GONE);
        }
    }

    /**
     * Only the landscape direction changes the height here. In portrait the existing layout params
     * are reapplied unchanged, and in both cases the right-hand view is shown.
     */
    public void applyDuixPanelHeight() {
        if (duixView != null) {
            ViewGroup.LayoutParams params = duixView.getLayoutParams();
            if (adaptiveDirection == 2) {
                params.height = getResources().getDimensionPixelOffset(R.dimen.chat_duix_panel_height);
            }
            duixView.setLayoutParams(params);
            duixView.showRightView();
        }
    }

    /**
     * Picks the landscape or portrait panel height from adaptiveDirection and hides the right-hand
     * view.
     */
    public void applyDuixPanelOrientation() {
        if (duixView != null) {
            ViewGroup.LayoutParams params = duixView.getLayoutParams();
            params.height = adaptiveDirection == 2 ? getResources().getDimensionPixelOffset(R.dimen.chat_duix_panel_land_height) : getResources().getDimensionPixelOffset(R.dimen.chat_duix_panel_height);
            duixView.setLayoutParams(params);
            duixView.hideRightView();
        }
    }

    /**
     * The retry runs 2000 ms later on AppState.dispatcher. It checks detached again, because the
     * view may have left its window during the delay.
     */
    public void retryImageLoad(final String url) {
        Logger2.log(TAG, "retryImageLoad");
        AppState.dispatcher.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detached) {
                    return;
                }
                Logger2.log(MaterialView.this.TAG, "retryImageLoad task...");
                // A retry is dropped if another URL has since become resUrl, so retries for an old
                // image cannot replace a newer one.
                if (TextUtils.equals(url, resUrl)) {
                    if (retryCount < 3) {
                        MaterialView.this.loadImageAsMaterial(url, true);
                    } else if (reloadView != null) {
                        reloadView.setVisibility(VISIBLE);
                    }
                }

            }
        }, 2000);
    }

    /**
     * The loading view's background must be an AnimationDrawable, or the cast throws a
     * ClassCastException.
     */
    public void startAnimImageLoading() {
        Logger2.log(TAG, "startAnimImageLoading");
        if (loadingView != null) {
            AnimationDrawable anim = (AnimationDrawable) loadingView.getBackground();
            if (!anim.isRunning()) {
                anim.start();
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void stopAnimImageLoading() {
        Logger2.log(TAG, "stopAnimImageLoading");
        if (loadingView != null) {
            AnimationDrawable anim = (AnimationDrawable) loadingView.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Only switches between VISIBLE and GONE and skips redundant calls. A button that is INVISIBLE
     * counts as not visible and is made VISIBLE.
     */
    public final void setSwitchVisible(boolean show) {
        if (switchVideoView == null) {
            return;
        }
        if (show) {
            if (switchVideoView.getVisibility() == VISIBLE) {
                return;
            }
            switchVideoView.setVisibility(VISIBLE);
        } else {
            if (switchVideoView.getVisibility() == GONE) {
                return;
            }
            switchVideoView.setVisibility(GONE);
        }
    }


    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    public void setDuixVisible(boolean visible) {
        if (duixView != null) {
            duixView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * When user DUIX is enabled, the button is marked selected whatever the panel's visibility,
     * and its hide countdown restarts.
     */
    public void resumeDuix() {
        if (duixView != null) {
            duixView.updateEvent();
        }
        if (enableUserDuix) {
            setShowTimeOut(true);
            if (switchVideoView != null) {
                switchVideoView.setSelected(true);
            }
        }
    }

    /**
     * msg:课程进度:[value/max]
     */
    public void setLessonProgress(int value, int max) {
        // Example: value 3 and max 12 give v = 0.25 and progress 25. With max 0 the float division
        // gives NaN or Infinity, which cast to 0 or Integer.MAX_VALUE before the ProgressBar
        // clamps them.
        Logger2.logValues(TAG, "setLessonProgress-->index=", value, " size=", max);
        float v = (float) value / (float) max;
        int progress = (int) (v * 100);
        String msg = String.format("课程进度:  %s/%s", value, max);
        if (progressTextView != null) {
            progressTextView.setText(msg);
        }
        Logger2.logValues(TAG, "LessonImageProgress--->", v * 100);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        // The progress layout is revealed on the first progress update and stays visible after
        // that.
        if (pptProgressLayout != null && pptProgressLayout.getVisibility() != VISIBLE) {
            pptProgressLayout.setVisibility(VISIBLE);
        }
    }

    public void setLockFocusEvent(MessageListHost lockFocusEvent) {
        this.lockFocusListener = lockFocusEvent;

    }
}
