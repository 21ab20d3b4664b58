/*
 * Adds the circular indicator's size, inset and direction to the shared progress attributes. The
 * shorter constructors chain to the four-argument one with the theme's circular style attribute
 * and the Material circular default style. That constructor reads the base attributes first, then
 * its own, with Material medium dimensions as defaults.
 */
package progress;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;

import com.google.android.material.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.font.AppearanceUtils;
import com.google.android.material.internal.ThemeEnforcement;

/** Spec for a circular progress indicator. */
public final class CircularIndicatorSpec extends ProgressIndicatorSpec
{

    @Px
    public int indicatorSize;

    @Px
    public int indicatorInset;

    /** The direction of the indicator, 0 by default. */
    public int indicatorDirection;

    public CircularIndicatorSpec(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressIndicatorStyle);
    }

    public CircularIndicatorSpec(
            @NonNull Context context, @Nullable AttributeSet attrs, @AttrRes final int defStyleAttr) {
        this(context, attrs, defStyleAttr, CircularProgressIndicator.DEF_STYLE_RES);
    }

    public CircularIndicatorSpec(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // The base constructor runs first, so trackThickness is known before indicatorSize is
        // clamped against it.
        super(context, attrs, defStyleAttr, defStyleRes);

        Resources res = context.getResources();
        int defaultIndicatorSize =
                res.getDimensionPixelSize(R.dimen.mtrl_progress_circular_size_medium);
        int defaultIndicatorInset =
                res.getDimensionPixelSize(R.dimen.mtrl_progress_circular_inset_medium);

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.CircularProgressIndicator,
                        defStyleAttr,
                        defStyleRes);

        // Size is at least twice the track thickness, so the arc radius (size - thickness) / 2
        // stays at least half a thickness. Example: thickness 4 and size 6 give 8 and a radius of
        // 2, and the stroke's inner edge reaches the centre without crossing it.
        indicatorSize =
                Math.max(
                        AppearanceUtils.getDimensionPixelSize(
                                context, a, R.styleable.CircularProgressIndicator_indicatorSize, defaultIndicatorSize),
                        trackThickness * 2);
        indicatorInset =
                AppearanceUtils.getDimensionPixelSize(
                        context, a, R.styleable.CircularProgressIndicator_indicatorInset, defaultIndicatorInset);
        // Read as a raw int. CircularDrawingDelegate treats 0 as forward and any other value as
        // reversed.
        indicatorDirection =
                a.getInt(
                        R.styleable.CircularProgressIndicator_indicatorDirectionCircular,
                        0);
        // The TypedArray must not be used after recycle, so every attribute is read above.
        a.recycle();
        // Called last, after every field is set; this class's override does nothing.
        initialize();
    }

    @Override
    public void initialize() {
        // Nothing to do for this spec.
    }
}
