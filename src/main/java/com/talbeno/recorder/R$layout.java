/*
 * Holds the integer resource identifier dialog_play_view; the class cannot be instantiated.
 */
package com.talbeno.recorder;

public final class R$layout {
    public static final int dialog_play_view = 2131558496;

    private R$layout() {
    }
}
