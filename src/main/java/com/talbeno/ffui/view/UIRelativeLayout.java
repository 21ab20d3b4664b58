/*
 * A RelativeLayout that reads an optional click sound from the AUI styleable attributes and
 * preloads it through the SoundEffect singleton. Every click listener is routed through one
 * FastClickListener wrapper, which is given the sound id. When a sound is configured, the view's
 * platform click sound is switched off.
 */
package com.talbeno.ffui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talbeno.ffui.R;
import com.talbeno.ffui.sound.SoundEffect;

import ui.listener.FastClickListener;

/**
 * 描 述: 封装一个相对布局,设置点击音效
 */
public class UIRelativeLayout extends RelativeLayout {

    public FastClickListener clickWrapper;
    /**
     * Stays 0 when the uiSoundEffect attribute is absent; 0 means no sound is loaded and platform
     * click sounds stay on.
     */
    public int soundEffectId = 0;

    public UIRelativeLayout(Context context) {
        this(context, null);
    }

    public UIRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public UIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUI);
        try {
            soundEffectId = a.getResourceId(R.styleable.AUI_uiSoundEffect, 0);
            if (soundEffectId != 0) {
                SoundEffect.getInstance().load(context, soundEffectId);
                this.setSoundEffectsEnabled(false);
            }
        } finally {
            a.recycle();
        }
        // The wrapper is built here with no listener, so later setOnClickListener calls take the
        // else branch and keep this sound id.
        clickWrapper = new FastClickListener(null, soundEffectId);
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null wrapper means initAttributes has not run yet, as when a superclass constructor
        // registers a listener.
        if (clickWrapper == null) {
            clickWrapper = new FastClickListener(l);
            super.setOnClickListener(clickWrapper);
        }else {
            // Reusing the wrapper keeps the sound id read from attributes; it is registered again
            // so the view holds the wrapper, never the raw listener.
            clickWrapper.setListener(l);
            super.setOnClickListener(clickWrapper);
        }
    }
}
