/*
 * Two window steps for an edge-to-edge page: setupStatusBar gives the status bar a transparent
 * background, and setupImmersive lets the content lay out beneath it.
 */
package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of the web pages: see-through, with the page drawn beneath it.
 */
public final class SystemBarUtils {

    public static void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the window draws the bar backgrounds itself, so
        // this flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setupImmersive(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The new flags are ORed into the current ones, so bits set elsewhere, such as a light
        // status bar, are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
