/*
 * Serializable step of a script item, made of a type, a data payload, a file and a response id,
 * all strings that are null until set.
 */
package com.talbeno.chat.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ScriptAction implements Serializable {
    private String type;
    private String data;
    private String file;
    private String respId;

    public String getRespId() {
        return respId;
    }

    public void setRespId(String respId) {
        this.respId = respId;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Non-empty data is replaced by the fixed placeholder, so data "abc" prints as "base64
        // data...", and only null or empty data is printed as is. respId is omitted.
        return "ScriptAction{" +
                "type='" + type + '\'' +
                ", data='" + (TextUtils.isEmpty(data) ? data : "base64 data...")+ '\'' +
                ", file='" + file + '\'' +
                '}';
    }
}
