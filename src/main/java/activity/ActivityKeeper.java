package activity;

import android.app.Activity;

/**
 * Which activities a "finish the others" pass leaves alone: those already finishing or
 * destroyed.
 */
public final class ActivityKeeper {

    public static boolean shouldKeep(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
