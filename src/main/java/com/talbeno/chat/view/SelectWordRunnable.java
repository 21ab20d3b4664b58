/*
 * Opens the word-selection dialog for the long-pressed text view, then re-enables that view
 * through EnableViewRunnable 1500 ms later.
 */
package com.talbeno.chat.view;

import android.view.View;

public class SelectWordRunnable implements Runnable {
    public final SelectLongClickListener listener;
    public final View view;

    public SelectWordRunnable(SelectLongClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        listener.messageView.showSelectWordDialog(listener.textView);
        view.postDelayed(new EnableViewRunnable(this), 1500);
    }
}
