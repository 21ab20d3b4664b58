/*
 * Wraps one evaluation: the scored data plus a record id, an audio URL and the reference text.
 * @Keep stops code shrinking from renaming or removing its members.
 */
package com.talbeno.voice.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EvalResult implements Serializable {
    /**
     * The only field SentEvalDialog reads; a null value here makes initData fail on getOverall.
     */
    private EvalData result;
    private String recordId;
    private String audioUrl;
    private String refText;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRefText() {
        return refText;
    }

    public EvalData getResult() {
        return result;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setResult(EvalData result) {
        this.result = result;
    }
}
