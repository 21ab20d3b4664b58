/*
 * Holds the integer resource identifier CustomDialog; the class cannot be instantiated.
 */
package com.talbeno.recorder;

public final class R$style {
    public static final int CustomDialog = 2132017463;

    private R$style() {
    }
}
