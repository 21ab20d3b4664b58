/*
 * A TextView that can carry a click sound from the uiSoundEffect attribute. initSoundEffect loads
 * the sound into the SoundEffect singleton and turns off the platform click sound when a sound is
 * set. It then builds a FastClickListener holding the sound id. setOnClickListener places each
 * caller's listener inside that one wrapper.
 */
package com.talbeno.ffui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talbeno.ffui.R;
import com.talbeno.ffui.sound.SoundEffect;

import ui.listener.FastClickListener;

/**
 * 带音效的TextView
 */

@SuppressLint("AppCompatCustomView")
public class AUITextView extends TextView {

    /**音效资源文件id*/
    public int soundEffectId = 0;

    public FastClickListener soundClickListener;


    public AUITextView(Context context) {
        this(context, null);
    }

    public AUITextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AUITextView(Context context, AttributeSet attrs, int defStyleAttr,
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
                // The platform's own click sound is switched off only when a custom sound is
                // configured; with id 0 it stays on.
                setSoundEffectsEnabled(false);
            }
        } finally {
            a.recycle();
        }

        // The wrapper gets soundEffectId, which may be 0, and is created before any caller sets a
        // listener.
        soundClickListener = new FastClickListener(null, soundEffectId);

    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // Null only when called from the superclass constructor, before initSoundEffect runs;
        // otherwise the existing wrapper just gets the new delegate and is registered again.
        if (soundClickListener == null) {
            soundClickListener = new FastClickListener(l);
            super.setOnClickListener(soundClickListener);
        } else {
            soundClickListener.setListener(l);
            super.setOnClickListener(soundClickListener);
        }
    }
}
