package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.talbeno.hybrid.R;

/**
 * First state of the web page views, and the page's system bars.
 */
public final class ActivityViews {

    /**
     * The error view starts hidden and the loading view shown.
     */
    public static void initViews(Activity activity) {
        View error = activity.findViewById(R.id.err_content);
        if (error != null) {
            error.setVisibility(View.GONE);
        }
        View progress = activity.findViewById(R.id.progress_content);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * White status bar with dark icons.
     */
    public static void setupSystemUi(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
