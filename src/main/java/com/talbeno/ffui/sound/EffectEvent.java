package com.talbeno.ffui.sound;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * Sound事件接口
 * 1.加载
 * 2.播放
 * 3.是否启用
 */

@Keep
public interface EffectEvent {
    /**
     * Log tag shared by every implementation. Resource ids and asset names are tracked separately,
     * so a sound loaded by name must be played by name, and one loaded by id by id.
     */
    public static final String TAG = "SoundEffect";

    /**
     * 是否启用
     */
    public boolean isEnable();


    /**
     * 从资源中加载
     */
    public void load(Context context, int resId);

    /**
     * 加载游戏的音效
     */
    public void loadGame(Context context, int resId);

    /**
     * 加载游戏的音效，assets目录
     *
     * @param assetsFile 和原有的通过resid记录不同，这里通过assets的字符串名称来记录
     */
    public void loadGame(Context context, String assetsFile);

    /**
     * 播放已加载的游戏音效
     *
     * @param resId 音效的资源ID
     */
    public void playGameSounds(int resId);


    /**
     * 播放assets文件中的音效
     */
    public void playGameSounds(String assetsFile);


    /**
     * 播放已加载的音效
     *
     * @param resId 音效的资源ID
     */
    public void playSounds(int resId);


    /**
     * 释放所有的资源
     */
    public void release();


    /**
     * 设置是否启用音效
     */
    public void setEnable(boolean enabe);
}
