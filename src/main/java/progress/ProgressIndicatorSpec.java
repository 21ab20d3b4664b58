/*
 * Reads the progress indicator attributes shared by indicator shapes: track thickness, corner
 * radius, show and hide behaviours, indicator colours and track colour. The order matters.
 * Thickness is read before the corner radius it caps, and indicator colours load before the track
 * colour, which can be derived from indicatorColors[0]. Subclass constructors read their own
 * attributes after this constructor returns. initialize is declared here but not called here.
 */
package progress;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;

import com.google.android.material.R;

import app.font.AppearanceUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;

public abstract class ProgressIndicatorSpec
{

    @Px
    public int trackThickness;
    /**
     * Starts empty in the constructor; loadIndicatorColors replaces it with at least one colour or
     * throws.
     */
    public int[] indicatorColors;
    public int trackColor;
    /**
     * 0 means no animation for both behaviours, as hasShowAnimation and hasHideAnimation check.
     * CircularDrawingDelegate treats 1 and 2 as opposite radius shifts.
     */
    public int showAnimationBehavior;
    public int hideAnimationBehavior;
    @Px
    public int trackCornerRadius;

    /**
     * Initializes the specs.
     */
    public abstract void initialize();

    public ProgressIndicatorSpec(
            @NonNull  Context context,
            @Nullable AttributeSet attrs,
            @AttrRes   int defStyleAttr,
            @StyleRes  int defStyleRes) {
        indicatorColors = new int[0];

        Resources res = context.getResources();
        int defaultTrackThickness = res.getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);

        TypedArray a = ThemeEnforcement.obtainStyledAttributes(
                context,
                attrs,
                R.styleable.BaseProgressIndicator,
                defStyleAttr,
                defStyleRes);

        // Read before the corner radius, which is capped at half of it using integer division.
        // Example: thickness 5 caps the radius at 2.
        trackThickness = AppearanceUtils.getDimensionPixelSize(
                context,
                a,
                R.styleable.BaseProgressIndicator_trackThickness,
                defaultTrackThickness);
        // Caps the radius to half of the thickness.
        trackCornerRadius =
                Math.min(
                        AppearanceUtils.getDimensionPixelSize(
                                context,
                                a,
                                R.styleable.BaseProgressIndicator_trackCornerRadius,
                                /*defaultDimensionValue=*/ 0),
                        trackThickness / 2);

        // Both behaviours default to 0 when unset.
        showAnimationBehavior =
                a.getInt(R.styleable.BaseProgressIndicator_showAnimationBehavior, 0);
        hideAnimationBehavior =
                a.getInt(R.styleable.BaseProgressIndicator_hideAnimationBehavior, 0);

        // Indicator colours must load first, because the default track colour starts from
        // indicatorColors[0].
        loadIndicatorColors(context, a);
        loadTrackColor(context, a);
        // Recycled only after both loaders, since each reads from a.
        a.recycle();
    }

    public boolean hasShowAnimation() {
        return showAnimationBehavior != 0;
    }

    public boolean hasHideAnimation() {
        return hideAnimationBehavior != 0;
    }

    /**
     * Three cases. With no attribute, the theme's colorPrimary is used. A direct colour value
     * becomes a single colour. A reference is loaded as an int array resource.
     */
    public final void loadIndicatorColors(@NonNull Context context, @NonNull TypedArray a) {
        if (!a.hasValue(R.styleable.BaseProgressIndicator_indicatorColor)) {
            // Use default theme color primary if app developer didn't set indicatorColor.
            indicatorColors = new int[] {MaterialColors.getColor(
                    context, R.attr.colorPrimary, -1)};
        } else if (a.peekValue(R.styleable.BaseProgressIndicator_indicatorColor).type
                != TypedValue.TYPE_REFERENCE) {
            // Single custom color (not a reference), switch to use indicatorColor as a single color.
            indicatorColors =
                    new int[] {
                            a.getColor(
                                    R.styleable.BaseProgressIndicator_indicatorColor,
                                    -1)
                    };
        } else {
            // Custom colors set, use those for the indicator color.
            indicatorColors =
                    context
                            .getResources()
                            .getIntArray(
                                    a.getResourceId(
                                            R.styleable.BaseProgressIndicator_indicatorColor,
                                            -1));
            // Only the array-resource case can produce no colours. The other branches always
            // produce one, so indicatorColors[0] exists when loadTrackColor reads it.
            if (indicatorColors.length == 0) {
                throw new IllegalArgumentException(
                        "indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }
    }

    public final void loadTrackColor(@NonNull Context context, @NonNull TypedArray a) {
        if (a.hasValue(R.styleable.BaseProgressIndicator_trackColor)) {
            // Always use the custom trackColor when provided.
            trackColor = a.getColor(R.styleable.BaseProgressIndicator_trackColor, -1);
        } else {
            // Derive the trackColor from the first indicator color with the theme's disabled
            // alpha, or 0.2f if the theme doesn't define it.
            trackColor = indicatorColors[0];
            // Reads android:disabledAlpha from the current theme.
            TypedArray disabledAlpha =
                    context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.disabledAlpha});
            float disabledAlphaValue = disabledAlpha.getFloat(0, 0.2f);
            disabledAlpha.recycle();
            // Example: the 0.2 fallback gives alpha 51, because 0.2 times 255 is truncated to an
            // int.
            int indicatorColorAlpha = (int) (disabledAlphaValue * 255);
            trackColor = MaterialColors.compositeARGBWithAlpha(trackColor, indicatorColorAlpha);
        }
    }
}
