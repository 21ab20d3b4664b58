/*
 * Answers questions about where code runs: the current thread, this process's name, whether an
 * activity is gone, and the chip maker.
 */
package process;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import java.util.List;
import java.util.Locale;

public class ProcessUtils {

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * True in the process named after the package (not in ":push" or other sub-processes).
   */
  public static boolean isMainProcess(Context context) {
    // If the name lookup fails, getProcessName falls back to the package name, so this then
    // reports the main process.
    return context.getPackageName().equals(getProcessName(context));
  }

  public static String getProcessName(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // From Android 9 the platform gives the name directly; earlier, the running processes are
      // searched for this pid.
      return Application.getProcessName();
    }
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes =
        manager != null ? manager.getRunningAppProcesses() : null;
    if (processes != null) {
      for (ActivityManager.RunningAppProcessInfo info : processes) {
        if (info.pid == Process.myPid()) {
          return info.processName;
        }
      }
    }
    return context.getPackageName();
  }

  public static boolean isDestroyed(Activity activity) {
    // A null or finishing activity counts as destroyed too.
    return activity == null || activity.isFinishing() || activity.isDestroyed();
  }

  /**
   * A MediaTek chip, told by the hardware name ("mt6765") or, from Android 12, the SoC maker.
   */
  public static boolean isMediaTekDevice() {
    // String.valueOf turns a null field into "null", which matches neither test; Locale.ROOT keeps
    // lower-casing independent of the device language.
    String hardware = String.valueOf(Build.HARDWARE).toLowerCase(Locale.ROOT);
    if (hardware.startsWith("mt")) {
      return true;
    }
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        && String.valueOf(Build.SOC_MANUFACTURER).toLowerCase(Locale.ROOT).contains("mediatek");
  }
}
