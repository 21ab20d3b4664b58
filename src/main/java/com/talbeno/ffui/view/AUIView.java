/*
 * A plain View that can carry a click sound from the uiSoundEffect attribute. At construction,
 * initSoundEffect loads the sound into the SoundEffect singleton, disables the platform click
 * sound when one is set, and builds a FastClickListener with the sound id. setOnClickListener
 * routes each caller's listener through that single wrapper.
 */
package com.talbeno.ffui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.talbeno.ffui.R;
import com.talbeno.ffui.sound.SoundEffect;

import ui.listener.FastClickListener;

public class AUIView extends View {

    /**音效资源文件id*/
    public int soundEffectId = 0;

    public FastClickListener soundClickListener;


    public AUIView(Context context) {
        this(context, null);
    }

    public AUIView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AUIView(Context context, AttributeSet attrs, int defStyleAttr,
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
        // Null only before initSoundEffect runs, during the superclass constructor; afterwards the
        // same wrapper is reused with its delegate replaced.
        if (soundClickListener == null) {
            soundClickListener = new FastClickListener(l);
            super.setOnClickListener(soundClickListener);
        } else {
            soundClickListener.setListener(l);
            super.setOnClickListener(soundClickListener);
        }
    }
}
