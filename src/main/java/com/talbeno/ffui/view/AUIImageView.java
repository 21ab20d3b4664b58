package com.talbeno.ffui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.talbeno.ffui.R;
import com.talbeno.ffui.sound.SoundEffect;

import ui.listener.FastClickListener;
import ui.listener.FastTouchListener;

/**
 * ImageView of the ffui kit: clicks and touch-downs go through the fast-click guards, with the
 * view's sound effect (AUI_uiSoundEffect) on each accepted click; setMinTime sets how soon a new
 * touch is taken after the last one.
 */
public class AUIImageView extends AppCompatImageView {

    /**音效资源文件id*/
    public int soundEffectId = 0;

    public FastClickListener soundClickListener;
    public FastTouchListener touchListener;

    public AUIImageView(Context context) {
        this(context, null);
    }

    public AUIImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUIImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUI);
        try {
            soundEffectId = a.getResourceId(R.styleable.AUI_uiSoundEffect, 0);
            if (soundEffectId != 0) {
                SoundEffect.getInstance().load(context, soundEffectId);
                setSoundEffectsEnabled(false);
            }
        } finally {
            a.recycle();
        }
        soundClickListener = new FastClickListener(null, soundEffectId);
        touchListener = new FastTouchListener(null, soundEffectId);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (soundClickListener == null) {
            soundClickListener = new FastClickListener(l);
        } else {
            soundClickListener.setListener(l);
        }
        super.setOnClickListener(l == null ? null : soundClickListener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        if (touchListener == null) {
            touchListener = new FastTouchListener(l, soundEffectId);
        } else {
            touchListener.setListener(l);
        }
        super.setOnTouchListener(l == null ? null : touchListener);
    }

    public void setMinTime(long minTime) {
        touchListener.setInterval(minTime);
        // the new guard lets the next touch through at once, as a new listener does
        touchListener.setListener(touchListener.listener);
    }

    /**
     * The message shown when a touch comes sooner than the minimum time after the last one.
     */
    public void setTip(String tip) {
        touchListener.setMessage(tip);
    }
}
