/*
 * Keeps the latest string delivered through onEvent; value stays null until the first event.
 */
package app.chat.script;

import app.chat.ChatEventListener;

/**
 * 功能说明：封装单个字符串值。
 */
public class StringHolder implements ChatEventListener {
    /**
     * 字符串值。
     */
    public String value = null;

    public StringHolder() {
    }

    @Override
    public void onEvent(String data) {
        value = data;
    }
}
