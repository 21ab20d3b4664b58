/*
 * Forwards a font-retrieval result to a FontApplier. On success it passes the fetched typeface,
 * and on failure it passes the fallback typeface given at construction. Once cancel() has been
 * called, neither outcome reaches the applier.
 */
package app.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontRequestCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public final FontApplier callback;
    /**
     * Once set it is never cleared, so any result that arrives after cancel() is dropped.
     */
    public boolean cancelled;

    public FontRequestCallback(FontApplier callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int retcode) {
        // Falls back to the typeface supplied at construction, ignoring retcode.
        applyTypeface(typeface);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fallback) {
        applyTypeface(typeface);
    }

    public void cancel() {
        cancelled = true;
    }

    public final void applyTypeface(Typeface typeface) {
        if (!cancelled) {
            callback.apply(typeface);
        }
    }

    public interface FontApplier {
        void apply(Typeface typeface);
    }
}
