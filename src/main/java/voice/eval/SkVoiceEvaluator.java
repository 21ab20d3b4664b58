/*
 * Implements VoiceEvaluator on the shared SkEgnManager singleton. init configures EngineSetting,
 * starts engine initialisation and queues deletion of old recordings. startEvaluating then scores
 * an existing audio file with a native or cloud core, startRecord and stopRecord drive live
 * recording, and playback and stopPlay replay audio through the engine's player. engineManager
 * stays null until init has run initEngine2, so record and play calls before that do nothing and
 * evaluations report an error. The fields engineReady, playing and recordCount hold the engine
 * state, and initGeneration stops a recycle queued by release from tearing down an engine that was
 * initialised again afterwards.
 */
package voice.eval;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.talbeno.voice.R;
import com.stkouyu.SkEgnManager;
import com.stkouyu.listener.OnInitEngineListener;
import com.stkouyu.listener.OnPlayerListener;
import com.stkouyu.setting.EngineSetting;
import com.stkouyu.setting.RecordSetting;

import java.io.File;

import app.AppState;
import app.dialog.ProgressDialogBuilder;
import callback.result.ResultCallback;
import listener.EvalCallback;
import logging.Logger2;
import util.DialogUtils;
import files.FileUtils;

/**
 * SK语音评估引擎
 */
public class SkVoiceEvaluator extends VoiceEvaluator {

    /**
     * appId and appKey are passed unchanged to initEngine by initEngine2.
     */
    public String appId       = "YOUR_APP_ID";
    public String appKey      = "YOUR_APP_KEY";

    /**
     * 引擎组件的setting, 用于设置引擎的参数
     */
    public EngineSetting engineSetting;
    /**
     * Assigned only by initEngine2, and then only when the engine was not already ready.
     */
    public SkEgnManager engineManager;
    /**
     * Passed as-is to initEngine, so it must be set before init to take effect.
     */
    public String         recordDir;
    /**
     * The last dialog shown by startEvaluating, kept so the next evaluation can dismiss it first.
     */
    public Dialog         dialog;
    /**
     * Set by the engine's init callbacks and cleared by release; while true, initEngine2 skips
     * initialisation.
     */
    public boolean        engineReady = false;
    public boolean        playing = false;
    /**
     * Raised by each startRecord and zeroed only by resetCount; stopRecord leaves it unchanged, so
     * isRecognizing stays true after a recording ends.
     */
    public int            recordCount = 0;
    /**
     * Raised by each init of any evaluator (the engine is shared); a recycle queued by release
     * runs only if no init followed it.
     */
    private static volatile int initGeneration = 0;

    public SkVoiceEvaluator() {
    }

    @Override
    public void cleanRecordFiles() {
        Logger2.info("VoiceEvent", "cleanAsync");
        // Deletes the record directory on the dispatcher's async path, so the caller does not wait
        // for the disk work.
        AppState.dispatcher.runAsync(new Runnable() {
            @Override
            public void run() {
                FileUtils.delete(getRecordPath());
            }
        });
    }

    @Override
    public boolean isRecognizing() {
        return recordCount > 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.engineSetting = EngineSetting.getInstance(context);
        this.engineSetting.setEngineType("multi"); // 设置评测模式
        // These callbacks are the only place engineReady becomes true; a failure leaves it false,
        // so the next init tries again.
        this.engineSetting.setOnInitEngineListener(new OnInitEngineListener() {

            @Override
            public void onInitEngineFailed(String reason) {
                engineReady = false;
                Logger2.error("VoiceEvent", "onInitEngineFailed reason=", reason);
            }

            @Override
            public void onInitEngineSuccess() {
                Logger2.info("VoiceEvent", "onInitEngineSuccess");
                engineReady = true;
            }

            @Override
            public void onStartInitEngine() {
                Logger2.info("VoiceEvent", "onStartInitEngine");
            }
        });
        
        // Raised before the engine starts, so a recycle already queued by release sees a newer
        // generation and skips. For example, release captures 3, init raises it to 4, and the
        // queued task sees 4 != 3 and does not recycle.
        initGeneration++;
        // Init errors are only printed, so the call still reaches cleanRecordFiles, and
        // engineManager may stay null.
        try {
            initEngine2(context);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Old recordings are wiped on every init, in addition to the wipe that release does
        // through super.release.
        cleanRecordFiles();
    }

    @Override
    public void release() {
        super.release();
        // Captured now and compared later inside the task; see initGeneration.
        final int generation = initGeneration;
        try {
            AppState.dispatcher.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (engineManager != null && generation == initGeneration) {
                        engineManager.recycle();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared synchronously, so an init that follows re-initialises the engine even while the
        // recycle is still queued.
        engineReady = false;
    }

    @Override
    public void playback(ResultCallback<Void> callback) {
        Logger2.info("VoiceEvent", "playback");
        // A call made while audio is playing is dropped; playing is set before
        // engineManager.playback, so repeated calls cannot start a second playback.
        if (playing) {
            return;
        }
        if (engineManager != null) {
            // 设置Player的impl
            playing = true;
            engineManager.setPlayerListener(new OnPlayerListener() {

                @Override
                public void onPlayEnd() {
                    // The callback receives null both on end and on start failure, so the caller
                    // cannot tell the two apart.
                    playing = false;
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }

                @Override
                public void onPlayStart() {
                    playing = true;
                }

                @Override
                public void onPlayStartFail(String reason) {
                    playing = false;
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
            engineManager.playback();
        }
    }

    @Override
    public void resetCount() {
        this.recordCount = 0;
    }

    @Override
    public void startEvaluating(final EvalRequest request, final EvalListener listener) {
        Logger2.info("VoiceEvent", "startEvaluating");
        // Dismisses the previous evaluation's dialog before a new one may replace it.
        DialogUtils.dismiss(dialog);
        String coreType = request.getCoreType();
        final Dialog dialog = createDialog(request);
        // Record mode defaults to the "sent.eval" core with the native provider, while the other
        // path defaults to "sent.eval.promax" with the cloud provider.
        if (request.isRecordMode()) {
            // 本地评估
            coreType = TextUtils.isEmpty(coreType) ? "sent.eval" : coreType;
            final RecordSetting recordSetting = new RecordSetting(coreType, request.getRefText());
            File file = new File(request.getAudioPath());
            // When the file is missing, no dialog is shown and control falls through to the "file
            // not found" error.
            if (file.exists()) {
                showDialog(dialog);
                // 录音文件的保存地址
                recordSetting.setRecordFilePath(file.getParent());
                // 录音文件的名称
                recordSetting.setRecordName(file.getName());
                // 评估内核的提供方式
                recordSetting.setCoreProvideType("native");
                final EvalCallback callback = new EvalCallback(request, dialog, listener);
                // The dialog is stored only once the evaluation is actually going ahead.
                this.dialog = dialog;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        evaluateFile(recordSetting, callback, dialog, listener);
                    }
                };
                if (request.isAutoStop()) {
                    AppState.dispatcher.runNow(runnable);
                } else {
                    AppState.dispatcher.post(runnable);
                }
                return;
            }
        } else {
            // 云端评估
            coreType = TextUtils.isEmpty(coreType) ? "sent.eval.promax" : coreType;
            final RecordSetting recordSetting = new RecordSetting(coreType, request.getRefText());

            File file = new File(request.getAudioPath());
            if (file.exists()) {
                showDialog(dialog);
                // 录音文件的保存地址
                recordSetting.setRecordFilePath(file.getParent());
                // 录音文件的名称
                recordSetting.setRecordName(file.getName());
                // 评估内核的提供方式
                recordSetting.setCoreProvideType("cloud");
                final EvalCallback callback = new EvalCallback(request, dialog, listener);
                this.dialog = dialog;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        evaluateFile(recordSetting, callback, dialog, listener);
                    }
                };
                if (request.isAutoStop()) {
                    AppState.dispatcher.runNow(runnable);
                } else {
                    AppState.dispatcher.post(runnable);
                }
                return;
            }
        }
        // Reached only when the audio file does not exist, in either mode.
        notifyError(listener, "file not found error.");
    }

    @Override
    public void startRecord(EvalRequest request, EvalListener listener) {
        Logger2.info("VoiceEvent", "startRecord");
        // Does nothing until init has set engineManager. Any playback is stopped first, and no
        // dialog is attached to live recording.
        if (getEngineManager() != null) {
            if (playing) {
                stopPlay();
            }
            final RecordSetting recordSetting = new RecordSetting();
            recordSetting.setCoreType(request.getCoreType());
            recordSetting.setRefText(request.getRefText());
            EvalCallback callback = new EvalCallback(request, null, listener);
            getEngineManager().startRecord(recordSetting, callback);
            recordCount++;
        }
    }

    @Override
    public void stopPlay() {
        Logger2.info("VoiceEvent", "stopPlay");
        if(getEngineManager() != null) {
            playing = false;
            // The playback listener is detached before stopping, so playing is cleared here rather
            // than by that listener.
            getEngineManager().setPlayerListener(null);
            getEngineManager().stopPlay();
        }
    }

    @Override
    public void stopRecord() {
        Logger2.info("VoiceEvent", "stopRecord");
        if (getEngineManager() != null) {
            getEngineManager().stopRecord();
        }
    }

    public final Dialog createDialog(EvalRequest request) {
        // A dialog needs both showTip and an activity; otherwise this returns null, which
        // showDialog ignores.
        if (request.isShowTip() && request.getActivity() != null) {
            ProgressDialogBuilder builder = new ProgressDialogBuilder();
            builder.setTitle(
                    !TextUtils.isEmpty(request.getHint()) ? request.getHint() : request.getActivity().getString(R.string.lib_voice_eval_tip));
            builder.setDelay(2_000L);
            return builder.buildDialog(request.getActivity(), R.style.AUI_Light_Dialog);
        }
        return null;
    }

    /**
     * Evaluates the recorded file; without an initialised engine the dialog goes and the listener
     * gets the error instead.
     */
    private void evaluateFile(RecordSetting recordSetting, EvalCallback callback, Dialog dialog, EvalListener listener) {
        // Re-checked when the runnable actually runs, which may be after a posted delay.
        SkEgnManager manager = getEngineManager();
        if (manager == null) {
            DialogUtils.dismiss(dialog);
            notifyError(listener, "engine not initialized error.");
            return;
        }
        manager.existsAudioTrans(recordSetting, callback);
    }

    private SkEgnManager getEngineManager() {
        return engineManager;
    }

    public final void initEngine2(Context context) {
        // An already ready engine is not re-initialised; engineManager is always the same
        // singleton that initEngine was called on.
        if (!this.engineReady) {
            SkEgnManager.getInstance(context).initEngine(appId, appKey, recordDir, engineSetting);
            this.engineManager = SkEgnManager.getInstance(context);
        }
    }

    /**
     * A null listener means errors are silently dropped.
     */
    public void notifyError(EvalListener listener, String message) {
        if (listener != null) {
            listener.onError(message);
        }
    }

    public void showDialog(Dialog dialog) {
        if(dialog != null) {
            Logger2.info("VoiceEvent", "showDialog");
            dialog.show();
        }
    }
}
