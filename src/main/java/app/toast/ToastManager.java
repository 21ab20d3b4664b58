/*
 * Keeps one app-wide toast presenter behind static show calls, created once by init from the
 * application context. Until init has run with a non-null context, the show calls do nothing.
 */
package app.toast;

import android.content.Context;
import android.content.res.Configuration;

public final class ToastManager {
    public static ToastManager instance;
    public static boolean initialized;
    public static boolean nightMode;
    public static Context appContext;
    public final ToastPresenter toaster;

    public ToastManager(Context context) {
        Context app = context.getApplicationContext();
        toaster = new ToastPresenter(app);
        // Night mode is set only when uiMode equals exactly night-yes plus the normal type; any
        // other type bits leave it false.
        if (app.getResources().getConfiguration().uiMode == (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)) {
            nightMode = true;
        }
        initialized = true;
    }

    public static void init(Context context) {
        // Later calls are ignored, so the first context passed in wins.
        if (instance == null && context != null) {
            appContext = context.getApplicationContext();
            instance = new ToastManager(context);
        }
    }

    public static void showInfoById(int resId) {
        if (initialized) {
            instance.toaster.showInfo(appContext.getString(resId));
        }
    }

    public static void showInfo(String content) {
        if (initialized) {
            instance.toaster.showInfo(content);
        }
    }

    public static void showError(String error) {
        if (initialized) {
            instance.toaster.showError(error);
        }
    }
}
