package com.talbeno.ffui.sound;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * <pre>
 *     SoundEffectCompat
 *     空实现，不加载也不播放任何音效
 * </pre>
 */
@Keep
class SoundEffectCompat implements EffectEvent {

    /**
     * Public no-arg constructor lets SoundEffect.install create it, turning every sound call into
     * a no-op.
     */
    public SoundEffectCompat() {
    }

    @Override
    public boolean isEnable() {
        // Always reports disabled; setEnable does not change this.
        return false;
    }

    @Override
    public void load(Context context, int resId) {
        //do nothing
    }

    @Override
    public void loadGame(Context context, int resId) {
        //do nothing
    }

    @Override
    public void loadGame(Context context, String assetsFile) {
        //do nothing
    }

    @Override
    public void playGameSounds(int resId) {
        //do nothing
    }

    @Override
    public void playGameSounds(String assetsFile) {
        //do nothing
    }

    @Override
    public void playSounds(int resId) {
        //do nothing
    }

    @Override
    public void release() {
        //do nothing
    }


    @Override
    public void setEnable(boolean enabe) {
        //do nothing
    }
}
