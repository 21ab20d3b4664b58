/*
 * Integer resource identifiers for the clear, pause, play and stop icons and for
 * selector_base_fillet_border_bg; the private constructor prevents instantiation.
 */
package com.talbeno.recorder;

public final class R$drawable {
    public static final int ic_clear = 2131231119;
    public static final int ic_pause = 2131231130;
    public static final int ic_play = 2131231131;
    public static final int ic_stop = 2131231133;
    public static final int selector_base_fillet_border_bg = 2131231396;

    private R$drawable() {
    }
}
