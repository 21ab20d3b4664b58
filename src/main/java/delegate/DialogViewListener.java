package delegate;

import android.app.Dialog;
import android.view.View;

/**
 * Told when a dialog's views are bound (AbstractDialogConfig.bindView).
 */
public interface DialogViewListener {
    void onViewBound(Dialog dialog, View view);
}
