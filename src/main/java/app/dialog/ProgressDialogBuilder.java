/*
 * Configures a small progress dialog. onCreateDialog makes a BaseDialog with this object as its
 * delegate. bindView styles the window and root view, sets the title, schedules an optional
 * auto-dismiss and then hands over to the base binding. The two theme constants pick a built-in
 * background and text colour; any other theme value falls back to backgroundRes and textColor.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.dialogs.BaseDialog;
import util.DialogUtils;

import com.talbeno.ffui.R;

/**
 * A progress dialog.
 *
 */
public class ProgressDialogBuilder extends AbstractDialogConfig {

    public static final int THEME_BLACK = 2;
    public static final int THEME_WHITE = 1;

    public String title;
    public int theme = THEME_BLACK;
    /**
     * Zero means unset: the custom branch skips a zero background or colour and keeps what the
     * layout already has.
     */
    public int backgroundRes = 0;
    public int textColor = 0;
    public boolean cancelable2 = false; // 是否允许用户取消操作
    public TextView titleView;

    public ProgressDialogBuilder() {
    }

    @Override
    public void bindView(final Dialog dialog, View v) {
        // white status bar with dark icons
        Window window = dialog.getWindow();
        applyWindowStyle(dialog.getContext(), window);

        titleView = (TextView) v.findViewById(R.id.dialog_tv_title);
        // An empty or null title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (theme == THEME_BLACK) {
            v.setBackgroundResource(R.drawable.aui_progress_black_background);
            titleView.setTextColor(Color.WHITE);
        } else if (theme == THEME_WHITE) {
            v.setBackgroundResource(R.drawable.aui_progress_white_background);
            titleView.setTextColor(Color.BLACK);
        } else {
            if (backgroundRes != 0) {
                v.setBackgroundResource(backgroundRes);
            }
            if (textColor != 0) {
                titleView.setTextColor(textColor);
            }
        }

        // Zero or negative means no auto-dismiss. The dismiss is posted on the root view and runs
        // on the view's thread after autoDismissDelay milliseconds.
        if (autoDismissDelay > 0L) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismiss(dialog);
                }
            }, autoDismissDelay);
        }

        dialog.setCancelable(cancelable2);
        dialog.setCanceledOnTouchOutside(cancelable2);
        // The base binding stores the dialog and view so getDialog works, and notifies the view
        // listener last.
        super.bindView(dialog, v);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aui_dialog_progress_layout;
    }

    @Override
    public Dialog onCreateDialog(Context context, int themeId) {
        BaseDialog baseDialog = new BaseDialog(context, themeId);
        baseDialog.setDelegate(this);
        return baseDialog;
    }

    @Override
    public int getThemeResId() {
        return R.style.AUIDialogNetLoad;
    }

    /**
     * Sets the title text.
     *
     * @param title the text to display
     * @return this ProgressDialogBuilder object.
     */
    public ProgressDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * White status bar with light status bar icons.
     *
     * @param window Window
     */
    public void applyWindowStyle(Context context, Window window) {
        // A null window, which getWindow can return, leaves the style untouched.
        if (window != null) {
            // method 1 set window flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(context.getResources().getColor(android.R.color.white));
            // method 2 system ui visibility
            int visibility = window.getDecorView().getSystemUiVisibility();
            // OR keeps the flags already set on the decor view; the light status bar flag draws
            // dark icons on the white bar.
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }


}
