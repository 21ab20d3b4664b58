/*
 * Abstract base for speech-evaluation engines. The lifecycle hooks init, pause and release only
 * log, except that release also deletes the recordings through cleanRecordFiles, so subclasses
 * that override release must call super. Recording, evaluation and playback are left to
 * subclasses, such as SkVoiceEvaluator.
 */
package voice.eval;

import android.content.Context;

import callback.result.ResultCallback;
import logging.Logger2;
import storage.StorageProvider;

/**
 * 语音评估引擎
 */
public abstract class VoiceEvaluator implements VoiceEvents {

    public abstract boolean isRecognizing();
    
    public abstract boolean isPlaying();

    public String getRecordPath() {
        // The storage location registered under the "record" key, which cleanRecordFiles in the
        // subclass deletes as a whole.
        return StorageProvider.getInstance().getPath("record");
    }

    @Override
    public void init(Context context) {
        Logger2.info("VoiceEvent", "onCreate");
    }

    @Override
    public void release() {
        Logger2.info("VoiceEvent", "onDestroy");
        // Every release wipes recorded files, even when the engine itself is still in use.
        cleanRecordFiles();
    }

    @Override
    public void pause() {
        Logger2.info("VoiceEvent", "onPause");
    }

    @Override
    public abstract void playback(ResultCallback<Void> callback);

    @Override
    public abstract void resetCount();
    
    /**
     * 停止播放
     */
    public abstract void stopPlay();

    /**
     * 停止录音
     */
    public abstract void stopRecord();
    
    /**
     * 开始评估
     *
     * @param listener 监听器
     */
    public abstract void startEvaluating(EvalRequest request, EvalListener listener);
    
    /**
     * 开始录音
     */
    public abstract void startRecord(EvalRequest request, EvalListener listener);

}
