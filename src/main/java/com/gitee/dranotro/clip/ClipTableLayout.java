/*
 * Adds this package's corner clipping to a TableLayout. A CornerClipper runs on the canvas before
 * the children draw and, if a background is set, before the background draws.
 */
package com.gitee.dranotro.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TableLayout;

import corners.CornerClipper;
import corners.CornersEvent;

public class ClipTableLayout extends TableLayout {


    public ClipTableLayout(Context context) {
        this(context, null);
    }

    /**
     * TableLayout has no three-argument constructor, so this one calls the superclass directly and
     * creates the clipper itself.
     */
    public ClipTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClipper(context, attrs);
    }

    public final void initClipper(Context context, AttributeSet attrs) {
        cornerClipper = new CornerClipper();
        cornerClipper.init(context, attrs, this);
    }

    public CornerClipper cornerClipper;

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (cornerClipper != null) {
            cornerClipper.clip(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getBackground() != null) {
            if (cornerClipper != null) {
                cornerClipper.clip(canvas);
            }
        }
        super.draw(canvas);
    }

    public CornersEvent getCornersEvent() {
        return cornerClipper;
    }
}
