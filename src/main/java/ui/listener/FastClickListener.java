/*
 * Wraps a click listener so that clicks arriving within interval milliseconds of the last accepted
 * click are dropped. An accepted click plays the optional sound and then calls the wrapped
 * listener, and exceptions from either are caught rather than thrown.
 */
package ui.listener;

import android.view.View;

import com.talbeno.ffui.sound.SoundEffect;

import logging.Logger2;

public class FastClickListener implements View.OnClickListener {
    public final String tag = "OnUIClickListener";
    public long interval = 1000;
    public int soundId = 0;
    public View.OnClickListener listener;
    /**
     * Starts at construction time, so clicks within the first interval after construction are
     * ignored.
     */
    public long lastClickTime = System.currentTimeMillis();

    public FastClickListener(View.OnClickListener listeners) {
        listener = listeners;
    }

    public FastClickListener(View.OnClickListener listeners, int soundId) {
        listener = listeners;
        this.soundId = soundId;
    }

    public final synchronized boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // Example with interval 1000: last accepted at 10000, a click at 10500 is rejected and
        // lastClickTime stays 10000, so a click at 11000 is accepted; rejected clicks never extend
        // the window.
        if ((currentTime - lastClickTime) < interval)
            return flag;
        lastClickTime = currentTime;
        flag = false;
        return flag;
    }

    /**
     * 替换监听器，并让下一次点击立即生效
     */
    public void setListener ( View.OnClickListener listener ) {
        this.listener = listener;
        // Backdating by interval makes the next difference at least interval, so the next click
        // passes.
        lastClickTime = System.currentTimeMillis() - interval;
    }

    public void setInterval ( long interval ) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        Logger2.log(tag, "onClick");
        if (!isFastClick()) {
            // A soundId of 0 means no sound.
            if (soundId != 0) {
                try {
                    SoundEffect.getInstance().playSounds(soundId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != listener) {
                try {
                    listener.onClick(v);
                } catch (Exception e) {
                    Logger2.error(tag, "error", e);
                }
            }
        }
    }
}
