package systembar;

import android.app.Activity;

public final class SystemBarHelper {
    /**
     * Transparent system bars need a window that draws its own bar backgrounds (API 21+), and
     * no multi-window mode, where the bars belong to the system.
     */
    public static boolean isTranslucentSupported(Activity activity) {
        return !activity.isInMultiWindowMode();
    }
}
