/*
 * A chat message model that holds the text, translation, optimized text, sender side, response
 * ids, audio, scores and both parties' names and avatars. It also holds UI state: a send state, a
 * loading flag with counters, a blur flag, and separate display states for the optimization and
 * translation areas. No method here changes state on its own; callers set each field.
 */
package com.talbeno.chat.entity;

import android.text.SpannableStringBuilder;

import androidx.annotation.Keep;

@Keep
public class MessageBean {

    /**
     * These are send and result codes for state. They are not final, so the value isStateOK
     * compares against can be changed at runtime.
     */
    public static int STATE_OK = 2;
    public static int STATE_SENDING = 1;
    public static int STATE_VOICE_DISCERN_ERROR = 20;
    public static int STATE_SEND_TIME_ERROR = 21;

    /**
     * These are display codes for showOptimizeState and showTranslateState. STATE_SHOW_LOAD shares
     * 1 with STATE_SENDING, and STATE_SHOW_TEXT shares 2 with STATE_OK, so a value must be read
     * against the right group.
     */
    public static final int STATE_HIDE = 0;
    public static final int STATE_SHOW_LOAD = 1;
    public static final int STATE_SHOW_TEXT = 2;

    public boolean isStateOK(){
        // A new message has state 0, which is not OK until state is set to STATE_OK.
        return state==STATE_OK;
    }

    public int state;

    //this is show loading
    private boolean loading;
    public int loadingIndex = 0;
    public int loadCount = 0;

    public boolean showBlurMask = false;



    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    /**
     * This starts as an empty string rather than null, so getMessage on a fresh bean gives "",
     * while translate starts as null.
     */
    private String message = "";
    public String optimizeText; // Optimize自身自带
    /**
     * Both display states start hidden until a caller moves them to loading or text.
     */
    public int showOptimizeState = STATE_HIDE; // 显示优化Text or Load
    public int showTranslateState = STATE_HIDE; // 显示翻译Text or Load
    private String translate;
    private SpannableStringBuilder colorfulResult;
    public boolean countLeftOptimize = true;// 这条消息是否统计 在左边
    public boolean countRightOptimize = true;// 这条消息是否统计 在右边
    private boolean isLeft;
    private String respId;
    private String teaRespId;
    private String teaText;
    private String audio;
    private String time;
    private String stuName;
    private String stuAvatar;
    private String teaName;
    private String teaAvatar;
    /**
     * Score and ratingStar start at -1 rather than 0, so an unscored message can be told apart
     * from one scored 0, while totalscore and score2 start at 0.
     */
    private int score = -1;
    private int ratingStar = -1;
    private int totalscore = 0;
    private int score2;

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRatingStar() {
        return ratingStar;
    }

    public void setRatingStar(int ratingStar) {
        this.ratingStar = ratingStar;
    }

    public int getTotalscore() {
        return totalscore;
    }

    public void setTotalscore(int totalscore) {
        this.totalscore = totalscore;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuAvatar() {
        return stuAvatar;
    }

    public void setStuAvatar(String stuAvatar) {
        this.stuAvatar = stuAvatar;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getTeaAvatar() {
        return teaAvatar;
    }

    public void setTeaAvatar(String teaAvatar) {
        this.teaAvatar = teaAvatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public SpannableStringBuilder getColorfulResult() {
        return colorfulResult;
    }

    public void setColorfulResult(SpannableStringBuilder colorfulResult) {
        this.colorfulResult = colorfulResult;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public String getRespId() {
        return respId;
    }

    public void setRespId(String respId) {
        this.respId = respId;
    }

    public String getTeaRespId() {
        return teaRespId;
    }

    public void setTeaRespId(String teaRespId) {
        this.teaRespId = teaRespId;
    }

    public String getTeaText() {
        return teaText;
    }

    public void setTeaText(String teaText) {
        this.teaText = teaText;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

}
