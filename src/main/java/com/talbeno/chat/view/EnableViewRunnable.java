/*
 * Re-enables the text view that SelectLongClickListener disabled, reaching it through the
 * SelectWordRunnable that posted it.
 */
package com.talbeno.chat.view;

public class EnableViewRunnable implements Runnable {
    public final SelectWordRunnable runnable;

    public EnableViewRunnable(SelectWordRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {

        runnable.listener.textView.setEnabled(true);
    }
}
