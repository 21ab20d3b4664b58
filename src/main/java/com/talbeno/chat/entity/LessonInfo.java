/*
 * Serializable lesson setup that combines display fields for teacher and student with a lesson
 * URL. load() parses that URL's query parameters into mapParams, and the id and token getters read
 * from that map. So setUrl then load must run before those getters return anything other than
 * null. toString reports the display fields and the URL.
 */
package com.talbeno.chat.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.talbeno.chat.util.URLUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Keep
public class LessonInfo implements Serializable {
    @Keep
    public static boolean checkArgs(LessonInfo lessonInfo) {
        if ((lessonInfo == null)) {
            return false;
        } else {
            return true;
        }
    }

    public String getCharacterId() {
        // Returns null when the map is null or the key is absent, for example before load() runs.
        return mapParams != null ? mapParams.get("character_id") : null;
    }

    public String getLessonId() {
        return mapParams != null ? mapParams.get("lesson_id") : null;
    }

    public String getMemberId() {
        return mapParams != null ? mapParams.get("member_id") : null;
    }

    public String getToken() {
        return mapParams != null ? mapParams.get("token") : null;
    }

    //缓存url参数,方便下面使用
    public Map<String, String> mapParams = new HashMap<>();

    public String getValue(String name) {
        return mapParams != null ? mapParams.get(name) : null;
    }

    private String url;
    private String teaAvatar;
    private String teaName;
    private String stuAvatar;
    private String stuName;
    private String language;
    private String coursewareTitle;//选题的标题标题
    private Boolean debugInfo;
    /**
     * This public string is the flag; isVideo() treats only the exact value "true" as set.
     */
    public String isVideo = "false";

    public boolean isVideo() {
        // TextUtils.equals tolerates null, so a null flag or "True" both give false.
        return TextUtils.equals(isVideo, "true");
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Boolean getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(Boolean debugInfo) {
        this.debugInfo = debugInfo;
    }

    public String getCoursewareTitle() {
        return coursewareTitle;
    }

    public void setCoursewareTitle(String coursewareTitle) {
        this.coursewareTitle = coursewareTitle;
    }

    public void load() {
        // Any earlier entries are discarded, and the getters see whatever parseParams returns for
        // the current url.
        mapParams = URLUtil.parseParams(getUrl());
    }

    @Override
    public String toString() {
        // mapParams and isVideo are left out of the printed form.
        return "LessonInfo{" +
                "url='" + url + '\'' +
                ", teaAvatar='" + teaAvatar + '\'' +
                ", teaName='" + teaName + '\'' +
                ", stuAvatar='" + stuAvatar + '\'' +
                ", stuName='" + stuName + '\'' +
                ", language='" + language + '\'' +
                ", debugInfo=" + debugInfo +
                ", coursewareTitle='" + coursewareTitle + '\'' +
                '}';
    }
}
