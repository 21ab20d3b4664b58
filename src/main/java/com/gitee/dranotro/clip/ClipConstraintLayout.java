/*
 * Applies a CornerClipper to the canvas of a ConstraintLayout before its children are drawn, and
 * also before the view's own drawing when a background is set. Every constructor ends in the
 * three-argument one, which builds the clipper after the superclass is set up.
 */
package com.gitee.dranotro.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import corners.CornerClipper;
import corners.CornersEvent;

public class ClipConstraintLayout extends ConstraintLayout {


    public ClipConstraintLayout(Context context) {
        this(context, null);
    }

    public ClipConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClipper(context, attrs);
    }

    /**
     * Final because a constructor calls it; calling it again replaces the clipper with a new one
     * built from the given attributes.
     */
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
