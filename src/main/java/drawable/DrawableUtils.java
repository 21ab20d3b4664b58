package drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * Drawables built in code.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** a rectangle of one colour with rounded corners (radius in px) */
    public static GradientDrawable createRoundedBackground(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
