/*
 * A full-screen, one-time guide overlay. show checks a per-key flag in AppState.provider; if the
 * flag is unset, it saves the window's bar colors and system UI flags, goes edge to edge, builds
 * pages and dot indicators, and starts narration through a SoundController. The end of each sound
 * can advance the page, and each page selection plays that page's sound. The skip button and
 * running past the last page both call the no-argument onStart, which stores a timestamp under the
 * key, restores the window, releases audio, notifies the GuideListener and removes the view. Host
 * lifecycle pause and resume reset and reinitialize the audio.
 */
package com.talbeno.guide;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import app.AppState;

import text.StringUtils;

import support.SoundPlayer;

import guide.GuidePagerAdapter;

import sound.GuideListener;
import sound.PlayEndListener;
import sound.SoundCallback;
import sound.SoundController;

import util.DialogUtils;
import utils.ScreenUtils;

import logging.Logger2;

public class GuideView extends RelativeLayout implements ViewPager.OnPageChangeListener, DefaultLifecycleObserver, SoundCallback {
    public String TAG = "GuideView";
    /**
     * resumed and pausedWhileShown are set by onPause and onResume; the second tells onResume
     * whether the audio needs reinitializing.
     */
    public boolean resumed = true;
    public boolean pausedWhileShown = false;
    public Activity activity;
    //是否强制展示
    public boolean forceShow = false;
    //初始值标识
    public boolean initialized = false;
    /**
     * The window values are captured in show and written back by restoreWindow.
     */
    public int savedUiVisibility;
    public int savedStatusBarColor, savedNavBarColor;
    /**
     * Set once in initView; if the orientation is neither portrait nor landscape, it stays false.
     */
    public boolean landscape;//横竖屏标识
    public GuidePager pager;
    public GuidePagerAdapter pageAdapter;
    public int pageCount;//指南页数量
    public LinearLayout dotsContainer;
    public SoundController audioPlayer;
    public View skipView, audioView;
    public String guideKey;
    public GuideListener onGuideListener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.guide_view, this, true);
        pager = findViewById(R.id.pager);
        dotsContainer = findViewById(R.id.tab_dots);
        skipView = findViewById(R.id.tv_skip);
        audioView = findViewById(R.id.tv_player_audio);
        // Created here, but only attached and given a listener in setupViews.
        audioPlayer = new SoundPlayer();
        //检测窗口模式
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;//竖屏
            Logger2.d(TAG, "init Portrait Mode");
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;//横屏
            Logger2.d(TAG, "init Landscape Mode");
        }
    }

    /**
     * 设置按键信息
     */
    public final void setupViews() {
        int pixel;
        Context context = getContext();
        // forceShow is passed both to setMuted and to the adapter.
        audioPlayer.setMuted(forceShow);
        pageAdapter = new GuidePagerAdapter(getContext(), this, landscape, forceShow);
        pager.setAdapter(pageAdapter);
        pageCount = pageAdapter.getCount();
        if (pageCount > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Each dot is an 11 dp square with 5.5 dp margins on both sides.
            pixel = DialogUtils.dpToPx(context, 11);
            int p5 = DialogUtils.dpToPx(context, (float) 5.5);
            int p55 = DialogUtils.dpToPx(context, (float) 5.5);
            for (int i = 0; i < pageCount; i++) {
                View view = inflater.inflate(R.layout.guide_dot, null);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(pixel, pixel);
                param.leftMargin = p5;
                param.rightMargin = p55;
                // The first and last dots get a transparent background; with 5 pages, dots 0 and 4
                // are transparent and 1 to 3 show.
                if (i == 0 || i + 1 == pageCount) {
                    view.setBackgroundColor(0x0);
                }
                dotsContainer.addView(view, param);
            }
            // Sets the initial dot, then listens for page changes; updateDots also hides the dots
            // on the first and last pages.
            setSelectDot(pager.getCurrentItem());
            pager.addOnPageChangeListener(this);
            updateDots(pager.getCurrentItem(), pageCount);
        }
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip finishes the guide at once.
                onStart();
            }
        });
        // Audio starts selected. Re-selecting it plays sound 20 and then the current page's sound.
        audioView.setSelected(true);
        audioView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                audioPlayer.setEnable(v.isSelected());
                if (v.isSelected()) {
                    audioPlayer.playSounds(20);
                    audioPlayer.playSounds(pager.getCurrentItem());
                }
            }
        });
        audioPlayer.attach(getContext());
        audioPlayer.setListener(new PlayEndListener() {
            @Override
            public void onPlayEnd(int sid) {
                // Page sounds use the page index. With 5 pages, the end of sound 2 moves to page
                // 3, the end of sound 4 animates the end button, and the end of sound 21 plays
                // sound 4. Sound 21 reaches its branch only when 21 exceeds pageCount - 1.
                Logger2.dValue(TAG, "onPlayEnd-->", sid);
                if (sid == 0) {
                    pageAdapter.animateStartButton();
                } else if (sid == pageCount - 1) {
                    pageAdapter.animateEndButton();
                } else if (sid < pageCount - 1) {
                    nextPage();//下一页
                } else if (sid == 21) {
                    audioPlayer.playSounds(pageCount - 1);
                }
            }
        });
        // Registered only when the context is a LifecycleOwner; onStart removes the observer.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        if (audioPlayer != null) {
            // The first page's narration starts as soon as the views are set up.
            audioPlayer.playSounds(0);
        }
        // Until this is set, onPause and onResume do nothing.
        this.initialized = true;

    }

    /**
     * 下一页
     */
    public void nextPage() {
        int curB = pager.getCurrentItem();
        int nextB = curB + 1;
        // Advancing past the last page counts as finishing the guide.
        if (nextB >= pageCount) {
            onStart();//视为结束
        } else {
            pager.setCurrentItem(nextB, true);
        }
    }

    /**
     * 从父容器中移除当前View
     */
    public void removeFromParent() {
        try {
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null) {
                parent.removeView(GuideView.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新位置
     *
     * @param position 当前页
     * @param total    总数
     */
    public void updateDots(int position, int total) {
        // Dots are hidden on the first and last pages.
        dotsContainer.setVisibility(position == 0 || position + 1 == pageCount ? View.GONE : View.VISIBLE);
        setSelectDot(position);
        pageAdapter.animateBao(position);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pager != null) {
            // On detach, the page listener is removed, the audio is released and all adapter
            // animators are cancelled and cleared.
            pager.removeOnPageChangeListener(this);
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (pageAdapter != null) {
            for (AnimatorSet set : pageAdapter.animators.values()) {
                set.cancel();
            }
            pageAdapter.animators.clear();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //检测窗口模式
        Configuration configuration = getContext().getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger2.d(TAG, "onLayout Portrait Mode");
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger2.d(TAG, "onLayout Landscape Mode");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger2.dValue(TAG, "onPageSelected-->", position);
        updateDots(position, pageCount);
        if (position == pageCount - 1) {
            // On the last page with audio on, sound 21 plays, and its end chains to the last
            // page's sound and then the end button. With audio off, the end button animates at
            // once.
            if (audioPlayer.isEnable()) {
                audioPlayer.playSounds(21);
            } else {
                pageAdapter.animateEndButton();
            }
        } else {
            audioPlayer.playSounds(position);
        }
        // Reaching page 1 unlocks swiping in the pager; nothing here turns it off again.
        if (position == 1) {
            pager.setEnableMove(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Logger2.d(TAG, "onPause");
        if (!initialized) {
            return;
        }
        // After setup, pausing resets the audio and marks that the guide was paused while shown.
        this.pausedWhileShown = true;
        this.resumed = false;
        if (audioPlayer != null) {
            audioPlayer.reset();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Logger2.d(TAG, "onResume");
        if (!initialized) {
            return;
        }
        this.resumed = true;
        // The audio is reinitialized only if a pause happened while the guide was set up.
        if (pausedWhileShown) {
            if (audioPlayer != null) {
                audioPlayer.initialize();
            }
        }
        this.pausedWhileShown = false;
    }

    /**
     * 恢复窗口属性
     */
    public void restoreWindow() {
        Logger2.d(TAG, "restoreWindowAttrs");
        if (activity != null) {
            Window window = activity.getWindow();
            window.setStatusBarColor(savedStatusBarColor);
            window.setNavigationBarColor(savedNavBarColor);
            window.getDecorView().setSystemUiVisibility(savedUiVisibility);
        }
    }

    /**
     * 全屏设置
     */
    public void setFullScreen() {
        Logger2.d(TAG, "setFullScreen");
        // Needs a non-null activity; show only calls this when one was passed.
        Window window = activity.getWindow();
        // The bar colors and flags change only when ScreenUtils.isSupported is true; the current
        // flags are read again here.
        if (ScreenUtils.isSupported(activity)) {
            savedUiVisibility = window.getDecorView().getSystemUiVisibility();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // The layout extends behind the status and navigation bars, status bar icons are drawn
            // dark, and the bars reappear only temporarily after a swipe.
            int result = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(result);
        }
    }


    /**
     * 检查并展示
     *
     * @param activity activity
     * @param key      key
     * @param force    force
     * @return true-可展示 false-已展示
     */
    public boolean show(Activity activity, String key, boolean force) {
        this.forceShow = force;
        // An empty key or a null provider hides the view and returns false without removing it. A
        // key whose flag is already stored hides and removes the view.
        if (!(TextUtils.isEmpty(key) || AppState.provider == null)) {
            String k = StringUtils.buildKey("_guide_show_v2_", key);
            // Any non-null stored value under the prefixed key means the guide was already shown.
            if (AppState.provider.get(k, null) == null) {
                this.activity = activity;
                this.guideKey = key;
                if (activity != null) {
                    Window window = activity.getWindow();
                    this.savedStatusBarColor = window.getStatusBarColor();
                    this.savedNavBarColor = window.getNavigationBarColor();
                    // Captured before setFullScreen changes them, so restoreWindow can put them
                    // back.
                    this.savedUiVisibility = window.getDecorView().getSystemUiVisibility();
                    setFullScreen();
                }
                setVisibility(VISIBLE);
                setupViews();
                return true;
            } else {
                setVisibility(GONE);
                removeFromParent();
                return false;
            }
        }
        setVisibility(GONE);
        return false;
    }

    /**
     * 完成指南
     */
    @Override
    public void onStart() {
        // This no-argument onStart is separate from the lifecycle's onStart(LifecycleOwner); it is
        // the finish path.
        restoreWindow();
        try {
            String k = StringUtils.buildKey("_guide_show_v2_", guideKey);
            // The stored timestamp makes later show calls for this key return false. A failure in
            // this block is printed, and the listener and removal still run.
            AppState.provider.put(k, String.valueOf(System.currentTimeMillis()));
            setVisibility(GONE);
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            Context context = getContext();
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().removeObserver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (null != onGuideListener) {
                onGuideListener.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removal comes last, after the listener has been notified.
        removeFromParent();
    }

    /**
     * 设置监听
     *
     * @param onGuideListener 回调函数
     */
    public void setOnGuideListener(GuideListener onGuideListener) {
        this.onGuideListener = onGuideListener;
    }

    /**
     * 刷新底部导航按键状态
     *
     * @param position 选中位
     */
    public void setSelectDot(int position) {
        // Only the dot at the given index is selected; an index out of range selects none.
        int count = dotsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = dotsContainer.getChildAt(i);
            if (position == i) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    /**
     * 跳转到第二页
     */
    @Override
    public void onStop() {
        // This no-argument onStop scrolls to page 1. If that changes the page, onPageSelected(1)
        // runs and enables swiping.
        pager.setCurrentItem(1, true);
    }
}
