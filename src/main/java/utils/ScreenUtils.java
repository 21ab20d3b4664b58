package utils;

import android.app.Activity;
import android.os.Build;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Whether the window can be drawn edge to edge with transparent bars and dark status-bar
     * icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs Android 6.0).
     */
    public static boolean isSupported(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
