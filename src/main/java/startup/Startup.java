package startup;

import android.os.SystemClock;

import logging.Logger2;

/**
 * Marks the end of the app's start (AppState.init): records when it happened and runs the
 * optional callback.
 */
public final class Startup {

    public static long startedAt = 0L;

    public static void init(Runnable callback) {
        startedAt = SystemClock.elapsedRealtime();
        Logger2.log("Startup", "init");
        if (callback != null) {
            callback.run();
        }
    }
}
