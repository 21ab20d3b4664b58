/*
 * Tablet long-press handler for message text. When the host allows the action and the message
 * isn't blurred, it disables the pressed text view, plays a click sound, and after 500 ms opens
 * the word-selection dialog through SelectWordRunnable, which later re-enables the view.
 */
package com.talbeno.chat.view;

import android.view.View;
import android.widget.TextView;

import com.talbeno.chat.R;
import com.talbeno.ffui.sound.SoundEffect;

import logging.Logger2;

public class SelectLongClickListener implements View.OnLongClickListener {
    public final MessageView messageView;
    public final TextView textView;

    public SelectLongClickListener(MessageView messageView, TextView myWord) {
        this.messageView = messageView;
        this.textView = myWord;
    }

    @Override
    public boolean onLongClick(View view) {
        Logger2.info(messageView.logTag, "");
        if (!messageView.lockFocusEvent.allowAction(true, "setMessageSelectAction onLongClick")) {
            // Returning true consumes the press, so no native selection starts.
            return true;
        }
        if (messageView.messageBean.showBlurMask) {
            view.clearFocus();
            return true;
        }

        textView.clearFocus();
        textView.setEnabled(false);
        SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound);
        view.postDelayed(new SelectWordRunnable(this, view), 500);

        return true;
    }
}
