/*
 * Holds the integer resource identifier play_dialog_text; the class cannot be instantiated.
 */
package com.talbeno.recorder;

public final class R$color {
    public static final int play_dialog_text = 2131100440;

    private R$color() {
    }
}
