package ui.dialog;

import android.view.View;

/**
 * Hook of a popup whose content view is built once: told when the content view is set up, before
 * the popup is first shown.
 */
public interface DialogDelegate {

    default void onContentViewInitialized(View contentView) {
    }
}
