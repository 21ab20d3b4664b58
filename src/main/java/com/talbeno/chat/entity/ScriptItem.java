/*
 * Serializable script entry that pairs a watch condition with a list of actions. The condition is
 * a watched name and value, an operator and a max count. Actions can be added one at a time,
 * replaced as a list, or removed by instance.
 */
package com.talbeno.chat.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.CollectionUtils;

import logging.Logger2;

@Keep
public class ScriptItem implements Serializable {

    private String watchName;
    private String watchValue;
    /**
     * The operator is "=" when never set; max defaults to 0.
     */
    private String operator = "=";
    private int max;
    /**
     * This stays null until setActions or addAction, so getActions can return null.
     */
    private List<ScriptAction> actions;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void addAction(ScriptAction action) {
        // The list is created on the first add, so adding works even when no list was
        // deserialized.
        if (actions == null) {
            actions = new ArrayList<>();
        }
        actions.add(action);
    }

    public List<ScriptAction> getActions() {
        return actions;
    }

    public boolean hasActions() {
        return CollectionUtils.isNotEmpty(actions);
    }

    public void setActions(List<ScriptAction> actions) {
        this.actions = actions;
    }

    public String getWatchName() {
        return watchName;
    }

    public void setWatchName(String watchName) {
        this.watchName = watchName;
    }

    public String getWatchValue() {
        return watchValue;
    }

    public void setWatchValue(String watchValue) {
        this.watchValue = watchValue;
    }

    /**
     * A null list or a null action does nothing. ScriptAction does not override equals, so only
     * the same instance is removed, and only its first occurrence.
     */
    public void removeAction(ScriptAction action) {
        Logger2.log("ScriptItem", "removeAction");
        if (actions != null) {
            if (action != null) {
                actions.remove(action);
            }
        }
    }
}
