/*
 * Holds one phoneme's result: the symbol, a read type code, and the symbols inserted before it.
 * toType turns the code into a Chinese label and toPronunciation builds the slash form.
 */
package com.talbeno.voice.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import app.util.CollectionUtils;

@Keep
public class WordPhonemeItem implements Serializable {
    private String phoneme;
    private int readType;
    private List<String> inserted_before;

    public List<String> getInserted_before() {
        return inserted_before;
    }

    public String getPhoneme() {
        return phoneme;
    }

    public int getReadType() {
        return readType;
    }

    /**
     * True only for code 0, the same code toType labels 一致 (consistent).
     */
    public boolean isReadTypeOK() {
        return readType == 0;
    }

    public void setInserted_before(List<String> inserted_before) {
        this.inserted_before = inserted_before;
    }

    public void setPhoneme(String phoneme) {
        this.phoneme = phoneme;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    /**
     * Inserted symbols come first, then the phoneme, all inside slashes. With inserted ["ə"] and
     * phoneme "t" the result is "/ət/"; with no inserted symbols it is "/t/".
     */
    public String toPronunciation() {
        StringBuffer sb = new StringBuffer();
        sb.append("/");
        if (CollectionUtils.isNotEmpty(inserted_before)) {
            for (String item : inserted_before) {
                sb.append(item);
            }
        }
        sb.append(phoneme);
        sb.append("/");
        return sb.toString();
    }

    /**
     * Code 0 gives 一致 (consistent), 1 or 2 give 混淆 (confused), 3 gives 漏读 (omitted), and any other
     * code keeps the default 错读 (misread).
     */
    public String toType() {
        String type = "错读";
        switch (readType) {
            case 0:
                type = "一致";
                break;
            case 3:
                type = "漏读";
                break;
            case 1:
            case 2:
                type = "混淆";
                break;
        }
        return type;
    }
}
