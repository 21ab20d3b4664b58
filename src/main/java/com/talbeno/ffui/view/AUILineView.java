/*
 * Draws a horizontal dashed stroke along the vertical middle of the view, with each dash colored
 * from a fixed five-color table in turn. The three-argument constructor reads the dash length and
 * gap from attributes and sums them into dashPeriod. initPaint builds the paint and path that
 * onDraw reuses. onDraw cuts the width into dashPeriod-long pieces and strokes each piece as its
 * own path, so each piece can take its own color.
 */
package com.talbeno.ffui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.talbeno.ffui.R;

import util.DialogUtils;

public class AUILineView extends View {

    public final int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
    public Paint linePaint;
    public float dashWidth, dashSpace, dashPeriod;
    public Path path;

    public AUILineView(Context context) {
        this(context,null);
       initPaint();
    }

    public AUILineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
      initPaint();
    }

    public AUILineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AUILineView);
        // Both attributes default to 20 px when absent, so dashPeriod defaults to 40.
        dashWidth = typedArray.getDimensionPixelSize(R.styleable.AUILineView_aui_line_dash_width, 20);
        dashSpace = typedArray.getDimensionPixelSize(R.styleable.AUILineView_aui_line_dash_space, 20);
        typedArray.recycle();
        // dashPeriod is the x distance onDraw advances per piece, so it must be above zero for the
        // drawing loop to end.
        dashPeriod=dashWidth+dashSpace;
        initPaint();

    }

    public final void initPaint() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DialogUtils.dpToPx(getContext(),5));

        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight()<=0){
            return;
        }
        int width = getWidth();
        int index=0;
        // each segment of one dash period gets the next color
        for (float start = 0; start < width; ) {
          linePaint.setColor(colors[index % colors.length]);
            // Each piece restarts the pattern at phase 0, so it shows one dashWidth dash and then
            // the dashSpace gap. With the 20/20 defaults and a width of 100, pieces start at 0, 40
            // and 80 in red, green and blue, and Math.min clips the last piece to 80–100.
            linePaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashSpace}, 0));
            path.reset();
            path.moveTo(start, getHeight() / 2);
            start+=dashPeriod;
            path.lineTo(Math.min(start,width), getHeight() / 2);
            canvas.drawPath(path, linePaint);
            index++;
        }
    }
}
