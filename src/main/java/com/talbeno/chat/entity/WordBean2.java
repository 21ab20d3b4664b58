/*
 * Serializable word entry with a collection flag, a string named sw, the word itself, and parallel
 * string lists for phonetics, details, translations and audio, each null until set.
 */
package com.talbeno.chat.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class WordBean2 implements Serializable {

    private int isExist;
    private String sw;
    private String word;
    private List<String> phonetic;
    private List<String> detail;
    private List<String> translation;
    private List<String> audio;

    public List<String> getAudio() {
        return audio;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    /**
     * Only exactly 1 gives true; 0, 2 or -1 all give false, unlike EnglishBean, which accepts any
     * nonzero value.
     */
    public boolean isCollection(){
        if (this.isExist == 0) {
            return false;
        }else if (this.isExist == 1) {
            return true;
        }
        return false;
    }

    public String getSw() {
        return sw;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public List<String> getDetail() {
        return detail;
    }

    public void setDetail(List<String> detail) {
        this.detail = detail;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<String> getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(List<String> phonetic) {
        this.phonetic = phonetic;
    }

    public List<String> getTranslation() {
        return translation;
    }

    public void setTranslation(List<String> translation) {
        this.translation = translation;
    }
}
