// Stand-in for jenly1314 ViewfinderView (com.github.jenly1314:viewfinderview, not served): the scan
// frame over the camera preview, with the members zxing-lite and ScanActivity call. It draws a
// dimmed border around a centred square box, the box outline and its label.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    /** classic frame with corner marks */
    public static final int VIEWFINDER_STYLE_CLASSIC = 0;
    /** only the scan box, no dimmed border */
    public static final int VIEWFINDER_STYLE_POPULAR = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText;
    private int viewfinderStyle = VIEWFINDER_STYLE_CLASSIC;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    public String getLabelText() {
        return labelText;
    }

    public void setViewfinderStyle(int viewfinderStyle) {
        this.viewfinderStyle = viewfinderStyle;
        invalidate();
    }

    public int getViewfinderStyle() {
        return viewfinderStyle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // the box: 80% of the shorter side, centred (the area ScanActivity's analyzer decodes)
        int size = (int) (Math.min(w, h) * 0.8f);
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        paint.setStyle(Paint.Style.FILL);
        if (viewfinderStyle == VIEWFINDER_STYLE_CLASSIC) {
            paint.setColor(0x60000000);
            canvas.drawRect(0, 0, w, top, paint);
            canvas.drawRect(0, top, left, top + size, paint);
            canvas.drawRect(left + size, top, w, top + size, paint);
            canvas.drawRect(0, top + size, w, h, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.parseColor("#1FB3E2"));
        canvas.drawRect(left, top, left + size, top + size, paint);
        if (labelText != null && !labelText.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(labelText, w / 2f, top + size + paint.getTextSize() * 2, paint);
        }
    }
}
