/*
 * Holds the sentence-level scores as strings and the list of per-word results. @Keep stops code
 * shrinking from removing or renaming its members. SentEvalDialog shows the four scores and the
 * word list, but never duration.
 */
package com.talbeno.voice.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class EvalData implements Serializable {
    private String overall;//总分
    private String fluency;//流利度
    private String integrity;//完整度
    private String duration;
    private String pronunciation;// 发音
    /**
     * May be null; SentEvalDialog then uses an empty list and shows no word.
     */
    private List<EvalWordItem> words;

    public String getDuration() {
        return duration;
    }

    public String getFluency() {
        return fluency;
    }

    public String getIntegrity() {
        return integrity;
    }

    public String getOverall() {
        return overall;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public List<EvalWordItem> getWords() {
        return words;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFluency(String fluency) {
        this.fluency = fluency;
    }

    public void setIntegrity(String integrity) {
        this.integrity = integrity;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setWords(List<EvalWordItem> words) {
        this.words = words;
    }
}
