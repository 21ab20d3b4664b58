/*
 * A player overlay that implements LoadingView by switching child views on and off. The
 * constructor reads adaptive_direction (2 for landscape, anything else for portrait), inflates the
 * matching layout, and caches the cover, tip, countdown and retry views. showLoading makes the
 * overlay visible with the loading tip and an optional cover. hideLoading brings up the countdown,
 * showContent hides the cover and tip, showError shows the retry layout, and reset hides
 * everything and clears the button listeners. Each child may be missing from the inflated layout,
 * so every use is null-checked.
 */
package com.talbeno.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talbeno.chat.R;

import app.chat.LoadingView;

import logging.Logger2;

public class LessonPlayerView extends FrameLayout implements LoadingView {

    public final String tag = "LessonPlayerView";

    /**
     * 封面图片
     */
    public View coverView;

    /**
     * 播放的时间
     */
    public TextView countdownView;

    /**
     * 加载提示
     */
    public TextView timeTipView;

    /**
     * 重试布局
     */
    public View retryLayout;

    /**
     * 重试按钮
     */
    public View retryButton;

    /**
     * 跳过按钮
     */
    public View skipButton;

    /**
     * This is read only by showLoading. Setting it to false does not hide a cover that is already
     * showing.
     */
    public boolean enableImageCover;

    // 1竖屏，2横屏
    public int adaptiveDirection;

    public LessonPlayerView(Context context) {
        this(context, null);
    }

    public LessonPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here with zero style values. The attribute must be read
     * before initView because the layout choice depends on it, and it defaults to 1 (portrait)
     * when absent.
     */
    public LessonPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialView);
        adaptiveDirection = typedArray.getInt(R.styleable.MaterialView_adaptive_direction, 1);
        Logger2.logValue(tag, "adaptiveDirection=", adaptiveDirection);
        typedArray.recycle();
        initView();
    }

    @Override
    public void showContent() {
        if (coverView != null)
            coverView.setVisibility(View.GONE);
        if (timeTipView != null) {
            timeTipView.setVisibility(View.GONE);
            timeTipView.setText(R.string.chat_media_loading);
        }
    }

    /**
     * Only reveals the countdown view. The retry layout is made visible by showError, not here.
     */
    @Override
    public void hideLoading() {
        // The countdown view is the only thing shown here; the tip and cover stay as they are
        // until showContent hides them.
        if (countdownView != null && countdownView.getVisibility() != View.VISIBLE) {
            countdownView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        if (retryLayout != null)
            retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        if (retryLayout != null)
            retryLayout.setVisibility(View.VISIBLE);
        if (timeTipView != null) {
            timeTipView.setVisibility(View.GONE);
            timeTipView.setText(R.string.chat_media_loading);
        }
        if (countdownView != null) {
            countdownView.setVisibility(View.GONE);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void initView() {
        Logger2.log(tag, "initView");
        LayoutInflater.from(getContext())
                .inflate(adaptiveDirection == 2 ? R.layout.chat_player_media_ui_land
                        : R.layout.chat_player_media_ui, this, true);
        coverView = findViewById(R.id.iv_player_cover);
        timeTipView = (TextView) findViewById(R.id.tv_player_time_tip);
        countdownView = (TextView) findViewById(R.id.tv_player_countdown);
        retryLayout = findViewById(R.id.rl_play_retry_layout);
        // The retry and skip buttons are looked up only inside the retry layout. If that layout is
        // absent, both stay null and setRetryListener and setSkipListener do nothing.
        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
            retryButton = retryLayout.findViewById(R.id.tv_play_retry);
            skipButton = retryLayout.findViewById(R.id.tv_play_skip);
        }

        // After construction the whole overlay is therefore GONE, and nothing is shown until
        // showLoading or show is called.
        reset();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        // This hides the whole view and then clears the cover and tip, so nothing from the
        // previous state flashes when the overlay is shown again.
        hide();
        showContent();

        if (countdownView != null) {
            countdownView.setVisibility(View.GONE);
            countdownView.setText(null);
        }
        if (retryButton != null) {
            // Listeners are dropped on every reset, so callers must set the retry and skip
            // listeners again after each reset.
            retryButton.setOnClickListener(null);
        }
        if (skipButton != null) {
            skipButton.setOnClickListener(null);
        }
        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnableImageCover(boolean enableImageCover) {
        this.enableImageCover = enableImageCover;
    }

    @Override
    public void setPlayerTime(String time) {
        if (countdownView != null) {
            countdownView.setText(time);
        }
    }

    @Override
    public void setRetryListener(OnClickListener listener) {
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }

    @Override
    public void setSkipListener(OnClickListener listener) {
        if (skipButton != null) {
            skipButton.setOnClickListener(listener);
        }
    }

    @Override
    public void showLoading() {


        // showLoading is the only LoadingView method here that makes the overlay itself visible.
        if (getVisibility() != VISIBLE) {
            show();
        }


        // The cover is shown only when enabled and is never hidden here; showContent or reset
        // hides it.
        if (enableImageCover && coverView != null) {
            if (coverView.getVisibility() != VISIBLE) {
                coverView.setVisibility(View.VISIBLE);
            }
        }
        if (timeTipView != null) {
            timeTipView.setText(R.string.chat_media_loading);
            timeTipView.setVisibility(View.VISIBLE);
        }

    }


}
