/*
 * A @Keep-annotated holder for a word with two pronunciation variants, each made of a text field
 * and an audio field, plus an integer collection flag.
 */
package com.talbeno.chat.entity;

import androidx.annotation.Keep;

@Keep
public class EnglishBean {
    private String en;
    private String enAudio;
    private int isExist;
    private String uk;
    private String ukAudio;
    private String word;

    public boolean isCollection() {
        // Any nonzero isExist counts as collected, so 1 or 2 give true and only 0 gives false.
        // This differs from WordBean2, where only 1 counts.
        return this.isExist != 0;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getEnAudio() {
        return enAudio;
    }

    public void setEnAudio(String enAudio) {
        this.enAudio = enAudio;
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public String getUk() {
        return uk;
    }

    public void setUk(String uk) {
        this.uk = uk;
    }

    public String getUkAudio() {
        return ukAudio;
    }

    public void setUkAudio(String ukAudio) {
        this.ukAudio = ukAudio;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
