/*
 * Plays short sounds through one SoundPool, keyed either by Android resource id or by assets file
 * name. Each load call stores a 0 placeholder in the matching map, then queues the real SoundPool
 * load on AppState.dispatcher, which swaps in the returned sample id. The play methods play only a
 * nonzero id, so a sound that is pending, failed or never loaded is silently skipped. mEnable
 * gates load and every play, while mRelease, once set by release, turns all later loads and plays
 * into no-ops. One shared instance is managed by getInstance, install and unInstance.
 */
package com.talbeno.ffui.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import java.io.IOException;

import app.AppState;

import task.TimeoutCallback;

import logging.Logger2;

/**
 * <pre>
 *      内置的音效处理
 * </pre>
 */

@Keep
public class SoundEffect implements EffectEvent {


    private SoundPool mSoundPool;
    //音效开关
    private boolean mEnable = true;
    //是否已释放
    private boolean mRelease = false;

    //资源索引id
    private final ArrayMap<Integer, Integer> resIdAsSoundIdMap = new ArrayMap<>();
    //assets目录
    private final ArrayMap<String, Integer> mAssetsAsSoundIdMap = new ArrayMap<>();

    //单例实例
    private static EffectEvent INSTANCE;


    /**
     * Caps the pool at five simultaneous streams. The listener only logs, so playback is gated by
     * a nonzero sample id, not by load completion.
     */
    public SoundEffect() {
        this.mSoundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .build();
        this.mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Logger2.logValues(TAG, "onLoadComplete sampleId=", sampleId, " status=", status);
            }
        });
    }


    /**
     * 真正的加载音效
     */
    private void loadTask(Context context, int resId) {
        Logger2.logValues(TAG, "loadTask-->", resId);
        // The code treats a returned 0 as no sample. The map then keeps its 0 placeholder, so that
        // key is never played and never loaded again.
        int soundId = mSoundPool.load(context, resId, 1);
        if (soundId != 0) {
            resIdAsSoundIdMap.put(resId, soundId);
        }
    }

    /**
     * 加载assets中的音效
     */
    private void loadTaskAssets(Context context, String assetsFile) {
        Logger2.logText(TAG, "loadTaskAssets-->", assetsFile);
        //从软件assets目录中加载
        try {
            AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(assetsFile);
            int soundId = mSoundPool.load(assetFileDescriptor, 1);
            // If openFd throws, only the stack trace is printed, and the assets map keeps its 0
            // placeholder.
            assetFileDescriptor.close();
            if (soundId != 0) {
                mAssetsAsSoundIdMap.put(assetsFile, soundId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 释放操作
     */
    private void releaseTask() {
        // The pool is released on the dispatcher rather than inline. Because release has already
        // set mRelease, loads and plays made in the meantime return early.
        AppState.dispatcher.execute(new TimeoutCallback() {
            @Override
            public void run() {
                if (mSoundPool != null) {
                    mSoundPool.release();
                    mSoundPool = null;
                }
            }
        });
    }


    /**
     * 返回单例实例，不存在时创建
     */
    @Keep
    public static EffectEvent getInstance() {
        // Created lazily on the first call. An implementation set earlier by install is returned
        // as is.
        if (INSTANCE == null) {
            INSTANCE = new SoundEffect();
        }
        return INSTANCE;
    }

    @Keep
    public static void install(Class<? extends EffectEvent> impl) {
        try {
            // impl needs a no-arg constructor reachable by reflection, and failures are rethrown
            // unchecked. The new object becomes what getInstance returns.
            INSTANCE = impl.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    @Keep
    public static void unInstance() {
        // After this, the next getInstance builds a fresh SoundEffect.
        if (INSTANCE != null) {
            INSTANCE.release();
            INSTANCE = null;
        }
    }

    @Override
    public boolean isEnable() {
        return mEnable;
    }

    @Override
    public void load(Context context, int resId) {
        if (mRelease) {
            return;
        }
        //开关没打开，不处理音效
        if (!mEnable) {
            return;
        }
        //已经加载过音效，不重复加载
        if (resIdAsSoundIdMap.containsKey(resId)) {
            return;
        }

        Logger2.logValues(TAG, "load-->", resId);
        // Storing 0 before queuing marks the id as pending. A repeat load returns at containsKey,
        // and plays skip the id until loadTask replaces the 0 with the real sample id.
        resIdAsSoundIdMap.put(resId, 0);
        AppState.dispatcher.execute(new TimeoutCallback() {
            @Override
            public void run() {
                loadTask(context, resId);
            }
        });
    }

    @Override
    public void loadGame(Context context, int resId) {
        // Unlike load, this ignores mEnable. Game sounds can be loaded while sound is off and
        // played once it is switched back on.
        if (mRelease){
            return;
        }
        if (resIdAsSoundIdMap.containsKey(resId)) {
            return;
        }

        Logger2.logValues(TAG, "loadGame-->", resId);
        resIdAsSoundIdMap.put(resId, 0);
        AppState.dispatcher.execute(new TimeoutCallback() {
            @Override
            public void run() {
                loadTask(context, resId);
            }
        });
    }

    @Override
    public void loadGame(Context context, String assetsFile) {
        if (mRelease){
            return;
        }
        // Uses the same pending-0 scheme as load, in a separate map keyed by the assets file name.
        if (mAssetsAsSoundIdMap.containsKey(assetsFile)) {
            return;
        }

        Logger2.logText(TAG, "loadGame-->", assetsFile);
        mAssetsAsSoundIdMap.put(assetsFile, 0);
        AppState.dispatcher.execute(new TimeoutCallback() {
            @Override
            public void run() {
                loadTaskAssets(context, assetsFile);
            }
        });
    }


    @Override
    public void playGameSounds(int resId) {
        if (mRelease){
            return;
        }
        if (!mEnable) {
            return;
        }

        Logger2.logValues(TAG, "playGameSounds-->", resId);
        // A null entry means the id was never loaded, and 0 means pending or failed. Playback uses
        // full left and right volume, priority 0, no loop and rate 1.
        Integer soundId = resIdAsSoundIdMap.get(resId);
        if (soundId != null) {
            if (soundId == 0) {
                return;
            }
            mSoundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }

    @Override
    public void playGameSounds(String assetsFile) {
        if (mRelease){
            return;
        }
        if (!mEnable) {
            return;
        }
        Logger2.logText(TAG, "playGameSounds-->", assetsFile);
        Integer soundId = mAssetsAsSoundIdMap.get(assetsFile);
        if (soundId != null) {
            if (soundId == 0) {
                return;
            }
            mSoundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }


    @Override
    public void playSounds(int resId) {
        if (mRelease){
            return;
        }
        if (!mEnable) {
            return;
        }

        Logger2.logValues(TAG, "playSounds-->", resId);
        Integer soundId = resIdAsSoundIdMap.get(resId);
        if (soundId != null) {
            if (soundId == 0) {
                return;
            }
            mSoundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }


    @Override
    public void release() {
        Logger2.log(TAG, "release");
        // Only the first call queues the pool release. mRelease is never reset, so this instance
        // stays unusable afterward.
        if (!mRelease) {
            mRelease = true;
            releaseTask();
        }
    }


    @Override
    public void setEnable(boolean enabe) {
        Logger2.logValues(TAG, "setEnable-->", enabe);
        this.mEnable = enabe;
    }
}
