/*
 * Extends ChatEventHandler with a bound TextView, a PlayListener, label, text and type getters,
 * highlighting, an attachment check, and release.
 */
package app.chat;

import android.widget.TextView;

import event.ChatEventHandler;

public interface TextBubble extends ChatEventHandler {

    void bindTextView(TextView textView);

    boolean isAttached();

    void setListener(PlayListener listener);

    String getLabel();

    String getText();

    int getType();

    void setHighlighted(boolean isHighLight);

    void release();
}
