/*
 * Integer identifiers for the play button, cancel image, seek bar, file-name text and the left and
 * right time labels; the class is never instantiated.
 */
package com.talbeno.recorder;

public final class R$id {
    public static final int ib_play = 2131362169;
    public static final int iv_cancel = 2131362203;
    public static final int sb_bar = 2131362504;
    public static final int tv_file_name = 2131362681;
    public static final int tv_left_time = 2131362688;
    public static final int tv_right_time = 2131362708;

    private R$id() {
    }
}
