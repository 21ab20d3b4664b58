/*
 * Serializable script payload, the type the script request returns, holding a version string and
 * the ordered list of script items. Both are null until set.
 */
package com.talbeno.chat.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ScriptBody implements Serializable {
    private List<ScriptItem> list;
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ScriptItem> getList() {
        return list;
    }

    public void setList(List<ScriptItem> list) {
        this.list = list;
    }
}
