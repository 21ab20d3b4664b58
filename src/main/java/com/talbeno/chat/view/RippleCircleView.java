package com.talbeno.chat.view;

import android.graphics.Canvas;
import android.view.View;

/**
 * One ring of a RippleAnimLayout: a circle drawn with the layout's paint, as large as the view
 * allows (less the stroke). The layout scales and fades it.
 */
public class RippleCircleView extends View {

    public final RippleAnimLayout parent;

    public RippleCircleView(RippleAnimLayout parent) {
        super(parent.getContext());
        this.parent = parent;
        setVisibility(INVISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - parent.strokeWidth;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(radius, 0), parent.paint);
    }
}
