/*
 * Wraps the WindowId of a view, so that two wrappers compare equal when their views sit in the
 * same window.
 */
package ui.transition;

import android.view.View;
import android.view.WindowId;

/* package */ class WindowIdApi18 implements WindowIdImpl {
    private final WindowId windowId;

    WindowIdApi18(View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        // A wrapper whose view had no window (a null id) equals nothing, not even itself.
        return o instanceof WindowIdApi18 && windowId != null && windowId.equals(((WindowIdApi18) o).windowId);
    }

    @Override
    public int hashCode() {
        return windowId != null ? windowId.hashCode() : 0;
    }
}
