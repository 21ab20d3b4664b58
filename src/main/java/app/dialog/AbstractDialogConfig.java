/*
 * Holds the shared settings and state of a dialog and serves as its delegate. Subclasses create
 * the concrete dialog in onCreateDialog, fill in its view in their own bindView, and then call
 * this bindView. The show methods create and show a dialog in one step, using either getThemeResId
 * or a theme passed in. The dialog and view fields are set only in bindView, so getDialog returns
 * null until the dialog has bound its view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import delegate.DialogDelegate;
import delegate.DialogViewListener;

/**
 * A config object used to build a dialog.
 *
 */
public abstract class AbstractDialogConfig implements DialogDelegate {

    public long delay = 0L;
    public boolean canceled = false;
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside;

    public DialogViewListener listener;
    public View view; // is the root view of dialog
    public Dialog dialog;
    public long startTime = 0L;
    public long autoDismissDelay = 0L;

    @Override
    public long getDelay() {
        return delay;
    }

    @Override
    public void bindView(Dialog dialog, View v) {
        // Keeps the dialog and root view so getDialog and subclasses can reach them after binding.
        // The listener runs last, after the cancel flags are applied, so any change it makes to
        // them is kept.
        this.view = v;
        this.dialog = dialog;
        dialog.setCancelable(cancelable);
        this.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (listener != null) {
            listener.onViewBound(dialog, v);
        }
    }

    @Override
    public boolean onCancel(Dialog dialog) {
        // Only records that a cancel happened; false is the value handed back to whoever invoked
        // this delegate method.
        canceled = true;
        return false;
    }

    @Override
    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public final Dialog buildDialog(Context context, int themeId) {
        Dialog dialog1 = onCreateDialog(context, themeId);
        return dialog1;
    }

    public abstract Dialog onCreateDialog(Context context, int themeId);

    public final Dialog getDialog() {
        return dialog;
    }

    public abstract int getThemeResId();

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public DialogDelegate setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public final DialogDelegate setListener(DialogViewListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Creates a dialog with the default theme, shows it and returns it.
     *
     * @return The dialog instance.
     */
    public final Dialog show(Context context) {
        Dialog dialog1 = onCreateDialog(context, getThemeResId());
        dialog1.show();
        return dialog1;
    }

    public final Dialog showWithTheme(Context context, int themeId) {
        Dialog dialog1 = onCreateDialog(context, themeId);
        dialog1.show();
        return dialog1;
    }
}
