/*
 * Keeps a corner radius for a bound view; clip limits a canvas to a rounded rectangle of the
 * view's current size, rebuilt on each call, and setRadius invalidates the view so it redraws.
 */
package corners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按圆角半径裁剪View的绘制区域
 */
public class CornerClipper implements CornersEvent {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private View view;
    private float radius;

    public void init(Context context, AttributeSet attrs, View view) {
        this.view = view;
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
        if (view != null) {
            view.invalidate();
        }
    }

    public void clip(Canvas canvas) {
        // With no bound view, or a radius of zero or less, the canvas stays unclipped.
        if (view == null || radius <= 0) {
            return;
        }
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
