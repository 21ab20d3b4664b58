/*
 * Gives the transition code overlay access for view groups and a way to suppress or resume layout.
 * The platform call is made directly on API 29 and above, and through a guarded call below that.
 */
package ui.transition;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;

/* package */ class ViewGroupUtils {
    @SuppressWarnings("ConstantConditions")
    static ViewGroupOverlayApi getOverlay(ViewGroup group) {
        return new ViewGroupOverlayImpl(group);
    }

    /**
     * Static, so it is shared by every group; after one NoSuchMethodError it stays false and later
     * calls skip the attempt entirely.
     */
    private static boolean sCanSuppressLayout = true;

    @SuppressLint("NewApi")
    private static void suppressLayoutCompat(ViewGroup group, boolean suppress) {
        if (sCanSuppressLayout) {
            try {
                group.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                // The missing method is swallowed here, so on such platforms suppression silently
                // does nothing.
                sCanSuppressLayout = false;
            }
        }
    }

    static void suppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
        } else {
            suppressLayoutCompat(group, suppress);
        }
    }

}
