/*
 * Holds one evaluated word: its text, its scores, its per-phoneme results and its phonics entries.
 * SentEvalDialog passes the phonemes and phonics to PhonemeAdapter and builds the word's phonetic
 * line from toShowPhonemes.
 */
package com.talbeno.voice.entity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

import app.util.CollectionUtils;

@Keep
public class EvalWordItem implements Serializable {
    private String word;
    private EvalScores scores;
    private List<WordPhonemeItem> phonemes;
    private List<WordPhonicItem> phonics;

    public List<WordPhonemeItem> getPhonemes() {
        return phonemes;
    }

    @Nullable
    public List<WordPhonicItem> getPhonics() {
        return phonics;
    }

    public EvalScores getScores() {
        return scores;
    }

    public String getWord() {
        return word;
    }

    public void setPhonemes(List<WordPhonemeItem> phonemes) {
        this.phonemes = phonemes;
    }

    public void setPhonics(@Nullable List<WordPhonicItem> phonics) {
        this.phonics = phonics;
    }

    public void setScores(EvalScores scores) {
        this.scores = scores;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Returns "" when phonemes is null or empty. Otherwise it joins the phoneme strings with no
     * separator inside slashes, so k, æ and t give "/kæt/". A null phoneme adds the text "null".
     */
    public String toShowPhonemes() {
        StringBuffer sb = new StringBuffer();
        if (CollectionUtils.isNotEmpty(phonemes)) {
            sb.append("/");
            for (WordPhonemeItem phoneme : phonemes) {
                sb.append(phoneme.getPhoneme());
            }
            sb.append("/");
        }
        return sb.toString();
    }
}
