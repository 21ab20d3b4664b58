/*
 * A TextView that counts elapsed seconds and shows them through the format string. start posts a
 * Runnable on the view's message queue, and each tick adds one second, updates the text and
 * re-posts itself after 1000 ms. The loop ends once running is false, which happens when the view
 * is detached. The count is never reset, so calling start again continues from the last value.
 */
package com.talbeno.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description :计时
 */
@SuppressLint("AppCompatCustomView")
public class LessonTimeView extends TextView {

    /**
     * The %s is replaced with formatTime's output.
     */
    public String format = "课程进行：%s";

    public Runnable ticker;
    public boolean running = false;

    public int elapsedSeconds = 0;//计数器

    public LessonTimeView(Context context) {
        this(context, null);
    }

    public LessonTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Whole minutes and the remaining seconds, each padded to two digits. For example, 125 seconds
     * becomes 2 and 5, shown as "02分05秒". Minutes are not wrapped into hours.
     */
    public String formatTime(int seconds) {
        int min = seconds / 60;//获取分钟.
        int sec = seconds % 60;//获取秒
        return String.format("%02d分%02d秒", min, sec);
    }

    public void init() {
        //do here anything for initialization
    }

    public void start() {//启动计时
        if (!running) {//非启动状态
            running = true;//修改启动状态为true
            ticker = new Runnable() {//new一个runnable

                @Override
                public void run() {
                    // Only the most recently created ticker does any work, so a Runnable left
                    // queued from an earlier start does nothing.
                    if (ticker == this) {
                        tick();
                    }
                }
            };
            // The first tick runs on the next message-loop pass, so the display shows one second
            // almost immediately rather than after a full second.
            post(ticker);//开启计时器
        }
    }

    public void tick() {
        // When not running, the tick does not re-post, so the loop stops here.
        if (!running) {

        } else {
            elapsedSeconds++;//计数器自加1
            setText(String.format(format, formatTime(elapsedSeconds)));//设置文本
            postDelayed(ticker, 1000);//多长时间后，将此runnable添加到消息队列
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reattaching does not restart the timer; start must be called again.
        running = false;//标记状态 这样在Runnable中判断以停止
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
