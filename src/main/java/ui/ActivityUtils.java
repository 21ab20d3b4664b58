package ui;

import android.app.Activity;

public class ActivityUtils {

  /**
   * Null, finishing or destroyed: nothing may be shown on it any more.
   */
  public static boolean isUnavailable(Activity activity) {
    return activity == null || activity.isFinishing() || activity.isDestroyed();
  }

  public static boolean isAlive(Activity activity) {
    return !isUnavailable(activity);
  }
}
