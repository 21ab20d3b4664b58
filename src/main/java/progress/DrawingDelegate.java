package progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Base of the indicator drawing delegates (material's own one is package-private): the spec it
 * draws from, the drawable it draws into, and the steps a delegate implements.
 */
public abstract class DrawingDelegate<S extends ProgressIndicatorSpec> {

    public S spec;
    public VisibilityDrawable drawable;

    public DrawingDelegate(S spec) {
        this.spec = spec;
    }

    public abstract int getPreferredWidth();

    public abstract int getPreferredHeight();

    public abstract void adjustCanvas(@NonNull Canvas canvas, @NonNull Rect bounds, float growFraction);

    public abstract void fillIndicator(@NonNull Canvas canvas, @NonNull Paint paint,
            float startFraction, float endFraction, @ColorInt int color);

    public abstract void fillTrack(@NonNull Canvas canvas, @NonNull Paint paint);

    /**
     * The drawable a delegate draws into, which tells whether it is animating in or out.
     */
    public abstract static class VisibilityDrawable extends Drawable {
        public abstract boolean isShowing();

        public abstract boolean isHiding();
    }
}
