/*
 * Mutable parameter object for one evaluation or recording, filled through chained setters that
 * each return this. SkVoiceEvaluator reads it: the file path, core type and reference text go to
 * the engine settings, recordMode picks local or cloud scoring, and activity, showTip and hint
 * decide the progress dialog.
 */
package voice.eval;

import android.app.Activity;

/**
 * 评估请求
 */
public class EvalRequest {

    /**
     * Must name an existing file for startEvaluating to run; a missing file is reported through
     * onError, and a null path makes new File throw.
     */
    public String audioPath;
    /**
     * When empty, startEvaluating falls back to a default core that depends on recordMode.
     */
    public String coreType;
    public String tag;
    /**
     * True selects the "native" core provider, false the "cloud" one.
     */
    public boolean recordMode;
    /**
     * Required together with showTip for a progress dialog; without it no dialog is created.
     */
    public Activity activity;
    /**
     * Dialog title; when empty, the library's default tip string is used.
     */
    public String hint;
    public String refText;
    public boolean showTip = false;
    /**
     * True makes startEvaluating run the work through dispatcher.runNow; false posts it through
     * dispatcher.post instead.
     */
    public boolean autoStop = true;
    public boolean keepAlive = false;

    public EvalRequest() {
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getCoreType() {
        return coreType;
    }

    public String getTag() {
        return tag;
    }

    public String getHint() {
        return hint;
    }

    public String getRefText() {
        return refText;
    }

    public boolean isRecordMode() {
        return recordMode;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public boolean isAutoStop() {
        return autoStop;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    /**
     * detail: word and phoneme scores in the result; cache: the result may be cached; colorful:
     * the result text coloured by score (the lesson's evaluation asks for detail and colour).
     */
    public boolean detail;
    /**
     * Defaults to true, unlike detail and colorful, which default to false.
     */
    public boolean cache = true;
    public boolean colorful;

    public EvalRequest setDetail(boolean detail) {
        this.detail = detail;
        return this;
    }

    public EvalRequest setCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public EvalRequest setColorful(boolean colorful) {
        this.colorful = colorful;
        return this;
    }

    public EvalRequest setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public EvalRequest setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        return this;
    }

    public EvalRequest setCoreType(String coreType) {
        this.coreType = coreType;
        return this;
    }

    public EvalRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public EvalRequest setRecordMode(boolean recordMode) {
        this.recordMode = recordMode;
        return this;
    }

    public EvalRequest setShowTip(boolean showTip) {
        this.showTip = showTip;
        return this;
    }

    public EvalRequest setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public EvalRequest setRefText(String refText) {
        this.refText = refText;
        return this;
    }

    public EvalRequest setAutoStop(boolean autoStop) {
        this.autoStop = autoStop;
        return this;
    }

    public EvalRequest setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }
    
}
