/*
 * A Switch that plays a click sound from the uiSoundEffect attribute. initSoundEffect loads that
 * resource into the SoundEffect singleton at construction. playSoundEffect plays it in place of
 * the platform's click sound. Each click listener set on the switch is routed through one
 * FastClickListener wrapper.
 */
package com.talbeno.ffui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.talbeno.ffui.R;
import com.talbeno.ffui.sound.SoundEffect;

import ui.listener.FastClickListener;

@SuppressLint("UseSwitchCompatOrMaterialCode")
public class AUISwitch extends Switch {
    /**音效资源文件id*/
    public int soundEffectId = 0;
    public FastClickListener soundClickListener;

    public AUISwitch(Context context) {
        this(context, null);
    }

    public AUISwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AUISwitch(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSoundEffect(context, attrs);
    }

    public void initSoundEffect(Context context, AttributeSet attrs) {
        // 初始化音效
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUI);
        try {
            soundEffectId = a.getResourceId(R.styleable.AUI_uiSoundEffect, 0);
            // 0 is the attribute default and means no sound, so nothing is loaded in that case.
            if (soundEffectId != 0) {
                SoundEffect.getInstance().load(context, soundEffectId);
            }
        } finally {
            a.recycle();
        }

        // The wrapper exists before any caller sets a listener, so setOnClickListener normally
        // takes the setListener branch.
        soundClickListener = new FastClickListener(null, 0);
    }

    @Override
    public void playSoundEffect(int soundConstant) {
        // super is not called, so without a sound id the switch plays no click sound at all.
        if (soundEffectId != 0) {
            SoundEffect.getInstance().playSounds(soundEffectId);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The field can still be null only if this runs from the superclass constructor, before
        // initSoundEffect assigns it.
        if (soundClickListener == null) {
            soundClickListener = new FastClickListener(l);
            super.setOnClickListener(soundClickListener);
        } else {
            // The same wrapper is kept, its delegate is swapped and it is registered again.
            soundClickListener.setListener(l);
            super.setOnClickListener(soundClickListener);
        }
    }

}
