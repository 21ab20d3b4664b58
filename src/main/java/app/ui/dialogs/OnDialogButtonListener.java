/*
 * Callback reporting which of two dialog buttons was clicked.
 */
package app.ui.dialogs;

import android.app.Dialog;

public interface OnDialogButtonListener {
    void onButtonClick(boolean isLeft, Dialog dialog);
}
