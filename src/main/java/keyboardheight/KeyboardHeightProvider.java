package keyboardheight;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the soft keyboard's height from the part of the window it hides: more than a fifth of
 * the screen hidden counts as the keyboard being shown.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public KeyboardHeightListener listener;
    public int keyboardHeight = 0;

    public KeyboardHeightProvider(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardHeightListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int hidden = Math.max(0, screenHeight - visible.bottom);
        int height = hidden > screenHeight / 5 ? hidden : 0;
        if (height == keyboardHeight) {
            return;
        }
        keyboardHeight = height;
        if (listener != null) {
            if (height > 0) {
                listener.onKeyboardShown(height);
            } else {
                listener.onKeyboardHidden(0);
            }
        }
    }

    public void onConfigurationChanged(Configuration config) {
        onGlobalLayout();
    }

    public void close() {
        listener = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
