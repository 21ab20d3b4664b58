/*
 * A lesson status bar that inflates a landscape layout when adaptive_direction is 2, and a
 * portrait layout otherwise (the default when the attribute is absent). setPortrait changes the
 * tv_say text colour only in the portrait-layout variant: gray when isPortrait is true, white when
 * it is false.
 */
package com.talbeno.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeno.chat.R;

import logging.Logger2;

public class LessonStateView extends LinearLayout {

    public final String tag = "LessonStateView";

    // 1竖屏，2横屏
    public int adaptiveDirection;

    public LessonStateView(Context context) {
        this(context, null);
    }

    public LessonStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors end here. The direction is read before initView because it selects
     * the layout.
     */
    public LessonStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialView);
        adaptiveDirection = typedArray.getInt(R.styleable.MaterialView_adaptive_direction, 1);
        Logger2.logValue(tag, "adaptiveDirection=", adaptiveDirection);
        typedArray.recycle();
        initView();
    }

    public void initView() {
        Logger2.log(tag, "initView");
        LayoutInflater.from(getContext())
                .inflate(adaptiveDirection == 2 ? R.layout.chat_lesson_bar_view_land
                        : R.layout.chat_lesson_bar_view, this, true);
    }

    /**
     * 根据布局判断切换文字样式
     *
     * @param isPortrait 是否竖屏
     */
    public void setPortrait(boolean isPortrait) {
        // The landscape layout keeps its own colours, so this call does nothing there.
        if (adaptiveDirection != 2) {
            try {
                // The lookup starts from the window's root view rather than from this view, so it
                // finds the first tv_say anywhere in the hierarchy. Any exception is ignored.
                TextView textView = getRootView().findViewById(R.id.tv_say);
                if (textView != null) {
                    textView.setTextColor(isPortrait ? Color.parseColor("#777676") : Color.WHITE);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
