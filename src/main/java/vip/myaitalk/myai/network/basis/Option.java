/*
 * Immutable per-request options that say whether a request is muted and which Dialog belongs to
 * it, built through the nested Builder. The static helpers accept a null Option, so callers can
 * pass none at all.
 */
package vip.myaitalk.myai.network.basis;

import android.app.Dialog;

import androidx.annotation.Keep;

@Keep
public final class Option {
    public final boolean mute;
    public final Dialog dialog;

    /**
     * Reads the builder through its static accessors, so a null builder throws
     * NullPointerException.
     */
    public Option(Builder builder) {
        this.mute = Builder.getMute(builder);
        this.dialog = Builder.getDialog2(builder);
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * A null option means there is no dialog.
     */
    public static Dialog getDialog(Option option) {
        if (option != null) {
            return option.dialog;
        }
        return null;
    }

    /**
     * A null option counts as not muted.
     */
    public static boolean isMute(Option option) {
        if (option != null) {
            return option.mute;
        }
        return false;
    }

    public static class Builder {
        public boolean mute = false;
        public Dialog dialog;

        public static boolean getMute(Builder builder) {
            return builder.mute;
        }

        public static Dialog getDialog2(Builder builder) {
            return builder.dialog;
        }

        public Option build() {
            return new Option(this);
        }

        public Builder setDialog(Dialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }
    }
}
