/*
 * Draws a circular progress indicator for a CircularIndicatorSpec. adjustCanvas must run first for
 * each frame. It moves the origin to the circle centre, scales to the bounds, rotates so angles
 * start at the top, and computes the stroke width, cap radius, arc radius and direction. fillTrack
 * and fillIndicator read those fields: the track is a full ring, and the indicator is an arc
 * between two fractions of a turn, with separately drawn rounded ends.
 */
package progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.material.color.MaterialColors;

public final class CircularDrawingDelegate extends DrawingDelegate<CircularIndicatorSpec>
{

    /**
     * Either 1 or -1. It multiplies both the start angle and the sweep, so -1 mirrors the arc to
     * run counter-clockwise.
     */
    public int direction = FORWARD;

    /**
     * The three fields below are recomputed by each adjustCanvas call and read by the fill and cap
     * methods.
     */
    public float arcRadius;
    public float strokeWidth;
    public float capRadius;

    private static final int FORWARD = 1;

    /**
     * Creates the instance with a new {@link CircularIndicatorSpec}.
     */
    public CircularDrawingDelegate(@NonNull CircularIndicatorSpec spec) {
        super(spec);
    }

    // ************************* Indicator shape size *************************
    @Override
    public int getPreferredHeight() {
        // The shape is square: both preferred sides are the outer diameter.
        return getOuterDiameter();
    }

    @Override
    public int getPreferredWidth() {
        return getOuterDiameter();
    }

    @Override
    public void adjustCanvas(@NonNull Canvas canvas, @NonNull Rect bounds, float growFraction) {
        // Example: bounds 96 wide with a preferred width of 48 gives a scale of 2, so each unit
        // drawn later covers two pixels.
        float canvasScaleX = (float) bounds.width() / (float) getPreferredWidth();
        float canvasScaleY = (float) bounds.height() / (float) getPreferredHeight();

        // Adjusts bounds by canvas scales and offsets when drawing arcs on canvas.
        float totalPadding = spec.indicatorInset + spec.indicatorSize / 2f;
        // Moves the origin to the circle centre. Example: inset 4 and size 40 give a padding of
        // 24, half the outer diameter of 48, scaled and offset by the bounds.
        canvas.translate(
                totalPadding * canvasScaleX + bounds.left, totalPadding * canvasScaleY + bounds.top);

        canvas.scale(canvasScaleX, canvasScaleY);
        // With -90 degrees applied, angle 0 points to twelve o'clock instead of three, so arcs
        // start at the top.
        canvas.rotate(-90f);
        // Clips to the square of half-side totalPadding around the centre, which is the full
        // preferred area.
        canvas.clipRect(
                -totalPadding,
                -totalPadding,
                totalPadding,
                totalPadding);

        // Only 0 draws forward; any other value reverses.
        direction = spec.indicatorDirection == 0 ? FORWARD : -FORWARD;
        // Stroke and caps grow with growFraction. Example: thickness 4 at fraction 0.5 gives a
        // stroke of 2.
        strokeWidth = growFraction * spec.trackThickness;
        capRadius = growFraction * spec.trackCornerRadius;
        // Radius to the middle of a full-thickness stroke, so its outer edge lies on
        // indicatorSize. Example: size 40 and thickness 4 give 18.
        arcRadius = (spec.indicatorSize - spec.trackThickness) / 2f;

        // Behaviour codes 1 and 2 shift the radius in opposite directions for show and hide; any
        // other code keeps the centred radius. Example: thickness 4 at fraction 0.5 shifts the
        // radius by 1.
        if ((drawable.isShowing()
                && spec.showAnimationBehavior == 2)
                || (drawable.isHiding()
                && spec.hideAnimationBehavior == 1)) {
            // Moves the arc outwards by the part of the stroke that is not grown yet.
            arcRadius
                    += (1f - growFraction) * spec.trackThickness / 2f;
        } else if ((drawable.isShowing()
                && spec.showAnimationBehavior
                == 1)
                || (drawable.isHiding()
                && spec.hideAnimationBehavior == 2)) {
            // Moves the arc inwards by the part of the stroke that is not grown yet.
            arcRadius
                    -= (1f - growFraction) * spec.trackThickness / 2f;
        }
    }

    @Override
    public void fillIndicator(
            @NonNull Canvas canvas,
            @NonNull Paint paint,
            float startFraction,
            float endFraction,
            @ColorInt int color) {
        if (startFraction == endFraction) {
            // No active indicators to draw if we are at the same stopping point.
            return;
        }

        paint.setStyle(Paint.Style.STROKE);
        // Butt ends stop the stroke exactly at the arc angles; any rounded ends are drawn as
        // separate shapes below.
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);

        float totalDegree = 360f;
        float startDegree = totalDegree * startFraction * direction;
        // When end is below start, the sweep wraps through the top. Example: start 0.9 and end 0.1
        // give 0.2 of a turn, 72 degrees, times direction.
        float sweepDegree =
                totalDegree
                        * (endFraction >= startFraction ? (endFraction - startFraction) : (1f + endFraction - startFraction))
                        * direction;

        // Draw arc based on given start point and sweep degree.
        canvas.drawArc(
                new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius),
                startDegree,
                sweepDegree,
                /*useCenter=*/ false,
                paint);

        // Draw rounded caps on both ends for the arc if we have a cap radius.
        if (capRadius > 0.0f && Math.abs(sweepDegree) < totalDegree) {
            // A full 360-degree sweep draws no caps, since its ends meet. The caps are filled
            // shapes, not strokes.
            paint.setStyle(Paint.Style.FILL);
            drawRoundedCap(canvas, paint, strokeWidth, capRadius, startDegree);
            drawRoundedCap(canvas, paint, strokeWidth, capRadius, startDegree + sweepDegree);
        }
    }


    @Override
    public void fillTrack(@NonNull Canvas canvas, @NonNull Paint paint) {
        // The spec's track colour is combined with the drawable's current alpha, so the track
        // fades with the drawable.
        int trackColor =
                MaterialColors.compositeARGBWithAlpha(
                        spec.trackColor, drawable.getAlpha());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(trackColor);
        paint.setStrokeWidth(strokeWidth);
        // A full ring at the same radius and stroke width as the indicator.
        canvas.drawArc(
                new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius),
                0,
                360f,
                /*useCenter=*/ false,
                paint);
    }

    // ********************************* Helpers *********************************
    public final void drawRoundedCap(
            @NonNull Canvas canvas,
            @NonNull Paint paint,
            float strokeWidth,
            float capRadius,
            float degree) {
        // The save and restore calls keep the rotation local to this cap. After rotating by
        // degree, the arc end lies on the positive x axis. The rectangle spans the stroke width
        // across arcRadius and twice capRadius along the tangent, with corners rounded by
        // capRadius.
        canvas.save();
        canvas.rotate(degree);
        canvas.drawRoundRect(
                new RectF(
                        arcRadius - strokeWidth / 2f,
                        capRadius,
                        arcRadius + strokeWidth / 2f,
                        -capRadius),
                capRadius,
                capRadius,
                paint);
        canvas.restore();
    }

    /**
     * Example: size 40 and inset 4 give 48.
     */
    public final int getOuterDiameter() {
        return spec.indicatorSize + spec.indicatorInset * 2;
    }
}
