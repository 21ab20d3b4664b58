/*
 * Holds one spelling unit of a word and its overall score, both as strings; SentEvalDialog passes
 * these items to PhonemeAdapter.setPhonics.
 */
package com.talbeno.voice.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WordPhonicItem implements Serializable {
    private String spell;
    private String overall;

    public String getOverall() {
        return overall;
    }

    public String getSpell() {
        return spell;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
