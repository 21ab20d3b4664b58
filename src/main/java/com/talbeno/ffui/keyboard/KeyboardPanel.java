/*
 * Base for panels that sit in place of the soft keyboard. It tracks keyboard height through
 * KeyboardHeightProvider and forwards show and hide events to onKeyboardOpen and onKeyboardClose.
 * Setup happens in handleCreate and teardown in handleDestroy. For a FragmentActivity, these are
 * driven by the lifecycle ON_CREATE and ON_DESTROY events; otherwise handleCreate runs from the
 * constructor and handleDestroy is not triggered automatically. handleCreate also makes the status
 * bar transparent, strips the adjust bits from the window's soft input mode, and may size
 * panelContainer from getInitialPanelHeight.
 */
package com.talbeno.ffui.keyboard;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import keyboardheight.KeyboardHeightListener;
import keyboardheight.KeyboardHeightProvider;
import keyboardheight.KeyboardPanelCallback;

/**
 * 基础键盘面板，其他键盘面板需要继承实现这个类
 */
public abstract class KeyboardPanel implements KeyboardPanelCallback {

    public final String tag = "KeyboardEvent";
    /**
     * Bound to the main looper; handleDestroy removes every pending callback and message from it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // 销毁时会取消的动画
    public AnimatorSet animatorSet;
    /**
     * Created in handleCreate and closed in handleDestroy, so destroy must follow create.
     */
    public KeyboardHeightProvider keyboardHelper;
    public Activity activity;
    public ViewGroup panelContainer;
    public View rootView;
    // 创建时是否将面板高度设为初始高度
    public boolean adjustPanelHeight;
    // 是否保存键盘高度
    public boolean saveHeight;
    // saveHeight=true 时保存的高度，默认0
    public int keyboardHeight;
    public boolean enabled = true;
    public boolean isReady = false;

    public boolean isKeyboardShown;

    // 把键盘高度事件转给子类
    public final KeyboardHeightListener keyboardListener = new KeyboardHeightListener() {
        @Override
        public void onKeyboardShown(int height) {
            KeyboardPanel.this.onKeyboardOpen(height);
        }

        @Override
        public void onKeyboardHidden(int height) {
            KeyboardPanel.this.onKeyboardClose(height);
        }
    };

    /**
     * handleCreate may run inside this constructor, before any subclass field initializer or
     * constructor body. Values such as panelContainer, adjustPanelHeight and saveHeight that a
     * subclass sets are therefore not yet visible to it.
     */
    public KeyboardPanel(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;

        if (this.activity instanceof FragmentActivity) {
            observeLifecycle((FragmentActivity) activity);
        } else {
            // A plain Activity offers no Lifecycle, so setup runs immediately.
            handleCreate(null);
        }
    }

    public void observeLifecycle(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner instanceof Fragment) {
            // For a fragment, the view lifecycle is used. It must exist when this is called, or
            // getViewLifecycleOwner throws.
            lifecycleOwner = ((Fragment) lifecycleOwner).getViewLifecycleOwner();
        }

        // If the owner is already created, the registry replays ON_CREATE to the new observer at
        // once, so handleCreate can run inside this call.
        lifecycleOwner.getLifecycle().addObserver(new MyLifecycleEventObserver());
    }

    /**
     * 设置了 adjust 模式时，只保留 state 标志
     */
    public void adjustSoftInputMode() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int currentInputMode = params.softInputMode;
        // True when the mode has the PAN or RESIZE bit set. For example, STATE_ALWAYS_HIDDEN
        // (0x03) | ADJUST_RESIZE (0x10) = 0x13 matches, while a mode whose adjust bits are zero
        // leaves the window untouched.
        boolean isDifferent = (currentInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) == currentInputMode
            || (currentInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) == currentInputMode
            || (currentInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) == currentInputMode;
        if (isDifferent) {
            // Each check keeps a state constant when all of its bits are present in the mode. So
            // 0x13 collects UNCHANGED, HIDDEN and ALWAYS_HIDDEN and ends as 0x03.
            int newInputMode = 0;// 没有任何状态
            if ((currentInputMode | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) == currentInputMode) {
                newInputMode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
            }
            if ((currentInputMode | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) == currentInputMode) {
                newInputMode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            }
            if ((currentInputMode | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) == currentInputMode) {
                newInputMode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            }
            if ((currentInputMode | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) == currentInputMode) {
                newInputMode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            }
            if ((currentInputMode | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) == currentInputMode) {
                newInputMode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
            }
            // ADJUST_UNSPECIFIED is zero, so the adjust bits stay clear.
            newInputMode |= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;
            params.softInputMode = newInputMode;
            window.setAttributes(params);
        }
    }

    public void handleConfigurationChange(Configuration config) {
        if (keyboardHelper != null) {
            keyboardHelper.onConfigurationChanged(config);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void handleCreate(LifecycleOwner owner) {
        Log.i(tag, "onCreate");
        // 监听键盘状态
        keyboardHelper = new KeyboardHeightProvider(activity);
        keyboardHelper.setKeyboardHeightListener(keyboardListener);
        // 设置透明状态栏
        setTransparentStatusBar();
        adjustSoftInputMode();

        int defaultHeight = getInitialPanelHeight();

        // 是否需要调整面板高度
        if (adjustPanelHeight) {
            // panelContainer must be set by now, or this throws NullPointerException.
            ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
            params.height = defaultHeight;
            panelContainer.setLayoutParams(params);
        }

        // 是否需要保存键盘高度
        if (saveHeight) keyboardHeight = defaultHeight;
    }

    public void handleDestroy(LifecycleOwner owner) {
        Log.i(tag, "onDestroy");
        keyboardHelper.close();
        // Passing null removes every pending callback and message, so delayed work posted to this
        // handler does not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        cancelAnimation();
    }

    /**
     * 设置状态栏透明
     */
    public void setTransparentStatusBar() {
        Window window = activity.getWindow();
        // Translucency is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.TRANSPARENT);

        int option = window.getDecorView().getSystemUiVisibility();
        // The layout flags are OR-ed into the existing ones, so content draws behind the status
        // bar without dropping flags already set.
        option = option | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
    }

    public void setPanelContainer(ViewGroup container) {
        this.panelContainer = container;
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    // 取消动画
    public void cancelAnimation() {
        if (animatorSet != null) animatorSet.cancel();
    }

    public class MyLifecycleEventObserver implements LifecycleEventObserver {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // Events other than ON_CREATE and ON_DESTROY are ignored.
            if (event == Lifecycle.Event.ON_CREATE) {
                handleCreate(source);
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                handleDestroy(source);
            }
        }
    }
}
