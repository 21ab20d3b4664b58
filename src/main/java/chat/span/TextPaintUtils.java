/*
 * Writes a paint's underline color straight into its public field.
 */
package chat.span;

import android.text.TextPaint;

public final class TextPaintUtils {
    
    public static void setUnderlineColor(TextPaint paint, int color) {
        paint.underlineColor = color;
    }
}
