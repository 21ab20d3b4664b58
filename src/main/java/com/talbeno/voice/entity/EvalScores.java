/*
 * Holds a word's overall, pronunciation and stress scores as strings; SentEvalDialog shows overall
 * followed by "分".
 */
package com.talbeno.voice.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EvalScores implements Serializable {
    private String overall;
    private String pronunciation;
    private String prominence;//重音
    /**
     * Any parse failure gives 0 after printing the stack trace: "85" gives 85, while "85.5" and
     * null both give 0.
     */
    public int getOverallInt(){
        try {
            return Integer.parseInt(overall);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
    public String getOverall() {
        return overall;
    }

    public String getProminence() {
        return prominence;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public void setProminence(String prominence) {
        this.prominence = prominence;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }
}
