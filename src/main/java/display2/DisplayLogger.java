/*
 * Logs the default display's width and height in pixels under the tag "AUI". It first initializes
 * ToastManager with the same context it is given.
 */
package display2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.toast.ToastManager;
import logging.Logger2;

public class DisplayLogger {

  public static void logScreenSize(Context mContext){
    // Called before the null check, so ToastManager receives the context even when it is null.
    ToastManager.init(mContext);
    if(mContext != null) {
      WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      // Fills outMetrics in place; the two pixel counts are read from it afterwards.
      display.getMetrics(outMetrics);
      int widthPixels = outMetrics.widthPixels;
      int heightPixels = outMetrics.heightPixels;
      Logger2.log("AUI", "widthPixels-->", widthPixels);
      Logger2.log("AUI", "heightPixels-->", heightPixels);
    }
  }
}
