package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

/**
 * Dialog, thread and size helpers shared by the screens.
 */
public class DialogUtils {

  private static long lastClickTime;

  public static boolean isShowing(Dialog dialog) {
    return dialog != null && dialog.isShowing();
  }

  /**
   * Showing, and its activity (when it has one) is neither finishing nor destroyed.
   */
  public static boolean isActive(Dialog dialog) {
    if (!isShowing(dialog)) {
      return false;
    }
    Context context = dialog.getContext();
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return !(context instanceof Activity)
        || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
  }

  public static void dismiss(Dialog dialog) {
    if (isShowing(dialog)) {
      try {
        dialog.dismiss();
      } catch (Exception e) {
        // the window may already be gone with its activity
        e.printStackTrace();
      }
    }
  }

  public static void dismissSafely(Dialog dialog) {
    dismiss(dialog);
  }

  /**
   * Whether a dialog window is on screen now (a window of the application-panel type, shown).
   */
  public static boolean isDialogShowing() {
    try {
      Class<?> global = Class.forName("android.view.WindowManagerGlobal");
      Object manager = global.getMethod("getInstance").invoke(null);
      String[] names = (String[]) global.getMethod("getViewRootNames").invoke(manager);
      for (String name : names) {
        View view = (View) global.getMethod("getRootView", String.class).invoke(manager, name);
        if (view != null && view.isShown()
            && view.getLayoutParams() instanceof WindowManager.LayoutParams
            && ((WindowManager.LayoutParams) view.getLayoutParams()).type
                == WindowManager.LayoutParams.TYPE_APPLICATION) {
          return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * True when the last click that passed was less than interval ms ago; a click that passes is
   * remembered.
   */
  public static synchronized boolean isRapidClick(long interval) {
    long now = SystemClock.elapsedRealtime();
    if (lastClickTime != 0 && now - lastClickTime < interval) {
      return true;
    }
    lastClickTime = now;
    return false;
  }

  public static int dpToPx(Context context, float dp) {
    Resources resources = context != null ? context.getResources() : Resources.getSystem();
    return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
  }

  public static int dp2px(Activity activity, float dp) {
    return dpToPx(activity, dp);
  }

  public static int getScreenHeight() {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }
}
