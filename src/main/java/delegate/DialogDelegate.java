package delegate;

import android.app.Dialog;
import android.view.View;

/**
 * What a BaseDialog or SheetDialog asks of the object that configures it: its layout, how to
 * bind the inflated views, when it was shown, how long it stays up at least, and whether a
 * dismiss is taken over (true keeps the dialog open).
 */
public interface DialogDelegate {
    int getLayoutResId();

    void bindView(Dialog dialog, View view);

    void markStart();

    long getDelay();

    boolean onCancel(Dialog dialog);
}
