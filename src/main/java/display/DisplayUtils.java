/*
 * Converts between dp, sp and pixel sizes using a Context's display density, and reads screen
 * width, height and status bar height from system display metrics and resources. The dp and px
 * conversions fall back to the unconverted value when density can't be read, and all conversions
 * round to the nearest whole pixel.
 */
package display;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 显示相关的辅助类
 */
public class DisplayUtils {

    /**
     * 将dp转换为与之相等的px
     */
    public static int dpToPx(Context context, float dp) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If density can't be read, dp comes back truncated, as if density were 1.
            return (int) dp;
        }

        // Adding 0.5 before the int cast rounds halves up for positive values, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Looks up the framework dimension by name; a missing resource leaves the result at
            // zero.
            int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 将px转换为与之相等的dp
     */
    public static int pxToDp(Context context, float px) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) px;
        }

        // Divides by density, e.g. 28px at density 2.75 is 10.18, which rounds to 10.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 将sp值转换为px值
     */
    public static int spToPx(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so sp sizes follow the system font size
        // setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
