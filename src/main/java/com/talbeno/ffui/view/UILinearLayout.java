/*
 * A RelativeLayout, so its children follow RelativeLayout placement rules, that can carry a click
 * sound from the uiSoundEffect attribute. initSoundEffect loads the sound into the SoundEffect
 * singleton and disables the platform click sound when a sound is set. It then creates a
 * FastClickListener with the sound id. setOnClickListener wraps each caller's listener in that one
 * wrapper.
 */
package com.talbeno.ffui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talbeno.ffui.R;
import com.talbeno.ffui.sound.SoundEffect;

import ui.listener.FastClickListener;

public class UILinearLayout extends RelativeLayout {

    /**音效资源文件id*/
    public int soundEffectId = 0;

    public FastClickListener soundClickListener;


    public UILinearLayout(Context context) {
        this(context, null);
    }

    public UILinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public UILinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSoundEffect(context, attrs);
    }

    public void initSoundEffect(Context context, AttributeSet attrs) {
        // 初始化音效
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUI);
        try {
            soundEffectId = a.getResourceId(R.styleable.AUI_uiSoundEffect, 0);
            if (soundEffectId != 0) {
                SoundEffect.getInstance().load(context, soundEffectId);
                // Only a configured sound turns off the platform click sound; with id 0 it stays
                // enabled.
                setSoundEffectsEnabled(false);
            }
        } finally {
            a.recycle();
        }

        soundClickListener = new FastClickListener(null, soundEffectId);
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // Null only when called from the superclass constructor, before initSoundEffect assigns
        // the wrapper; otherwise the wrapper's delegate is replaced and the wrapper registered
        // again.
        if (soundClickListener == null) {
            soundClickListener = new FastClickListener(l);
            super.setOnClickListener(soundClickListener);
        } else {
            soundClickListener.setListener(l);
            super.setOnClickListener(soundClickListener);
        }
    }
}
