/*
 * Throttles touch input by checking only ACTION_DOWN events against interval. A down that comes
 * too soon is consumed, showing message as a toast and playing the optional sound when message is
 * non-empty. Accepted downs and all other actions go to the wrapped listener, and the method
 * returns false when there is none.
 */
package ui.listener;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.talbeno.ffui.sound.SoundEffect;

import logging.Logger2;
import app.toast.ToastManager;

public class FastTouchListener implements View.OnTouchListener {
    public String tag = "OnUITouchListener";
    public long interval = 1000;
    public View.OnTouchListener listener;
    /**
     * Starts at 0, so with any interval below the current epoch milliseconds the first down is
     * accepted.
     */
    public long lastClickTime;
    public String message;

    /**
     * 过快触摸时随提示播放的音效，0 表示不播放
     */
    public int soundId;

    public FastTouchListener(View.OnTouchListener listeners, int soundId) {
        listener = listeners;
        this.soundId = soundId;
    }

    public final synchronized boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < interval)
            return flag;
        lastClickTime = currentTime;
        flag = false;
        return flag;
    }

    /**
     * 替换监听器，并让下一次触摸立即生效
     */
    public void setListener(View.OnTouchListener listener) {
        this.listener = listener;
        lastClickTime = System.currentTimeMillis() - interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 设置提示 内容
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastClick()) {
                Logger2.log(tag, "isFastClick true");
                if(!TextUtils.isEmpty(message)) {
                    ToastManager.showInfo(message);
                    // Nested under the message check, so without a message no sound plays even
                    // when soundId is set.
                    if (soundId != 0) {
                        SoundEffect.getInstance().playSounds(soundId);
                    }
                }
                // Consuming the down hides it from the wrapped listener, but later moves and ups
                // of the same gesture still reach it through the else branch.
                return true;
            } else {
                if (null != listener) {
                    return listener.onTouch(view, motionEvent);
                }
            }
        } else {
            if (null != listener) {
                return listener.onTouch(view, motionEvent);
            }
        }
        return false;
    }
}
