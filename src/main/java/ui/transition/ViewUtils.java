/*
 * Gives the transition code one static entry point for view operations that differ by platform
 * level. A single implementation is chosen once, when the class loads: one for API 29 and above,
 * another for everything older. Most helpers forward to it unchanged. Two Property objects expose
 * transition alpha and clip bounds so animators can drive them, while the window-id and overlay
 * helpers build new wrapper objects on every call instead of going through the chosen
 * implementation.
 */
package ui.transition;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

class ViewUtils {

    /**
     * Fixed for the life of the process, because the version check runs only once, in the static
     * initializer.
     */
    private static final ViewUtilsImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsApi29();
        } else {
            IMPL = new ViewUtilsApi14();
        }
    }

    /**
     * Get and set go through the alpha helpers below, so animating this property uses whichever
     * implementation was chosen at class load.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA =
            new Property<View, Float>(Float.class, "translationAlpha") {
                @Override
                public Float get(View object) {
                    return getTransitionAlpha(object);
                }

                @Override
                public void set(View object, Float value) {
                    setTransitionAlpha(object, value);
                }
            };

    /**
     * Animatable clip bounds, read and written through the ViewCompat helpers; values are Rect
     * instances.
     */
    public static final Property<View, Rect> CLIP_BOUNDS =
            new Property<View, Rect>(Rect.class, "clipBounds") {
                @Override
                public Rect get(View object) {
                    return ViewCompat.getClipBounds(object);
                }

                @Override
                public void set(View object, Rect value) {
                    ViewCompat.setClipBounds(object, value);
                }
            };

    /**
     * Sets all four bounds through the chosen implementation in a single call.
     */
    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(v, left, top, right, bottom);
    }

    static void setTransitionVisibility(View view, int visibility) {
        IMPL.setTransitionVisibility(view, visibility);
    }

    static void setTransitionAlpha(View view, float alpha) {
        IMPL.setTransitionAlpha(view, alpha);
    }

    static float getTransitionAlpha(View view) {
        return IMPL.getTransitionAlpha(view);
    }

    static void saveNonTransitionAlpha(View view) {
        IMPL.saveNonTransitionAlpha(view);
    }

    static void clearNonTransitionAlpha(View view) {
        IMPL.clearNonTransitionAlpha(view);
    }

    static void transformMatrixToGlobal(View view, Matrix matrix) {
        IMPL.transformMatrixToGlobal(view, matrix);
    }

    static void transformMatrixToLocal(View view, Matrix matrix) {
        IMPL.transformMatrixToLocal(view, matrix);
    }

    /**
     * Returns a new wrapper on each call, whatever implementation was picked by version.
     */
    static WindowIdImpl getWindowId(View view) {
        return new WindowIdApi18(view);
    }

    @SuppressWarnings("ConstantConditions")
    static ViewOverlayApi getOverlay(View view) {
        return new ViewOverlayImpl(view);
    }

}
