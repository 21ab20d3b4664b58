/*
 * Draws a horizontal progress bar in three pieces: the reached segment from the left padding, the
 * percentage text just after it, and the unreached segment from after the text to the right
 * padding. Every setter calls invalidate, so onDraw repaints with the new state. setMax ignores
 * zero and negative values, so max stays positive and the divisions in onDraw never divide by
 * zero.
 */
package vip.myaitalk.myai.updater.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal progress bar with its percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private int reachedBarColor = Color.parseColor("#00C3EE");
    private int unreachedBarColor = Color.parseColor("#DDDDDD");
    private int progressTextColor = Color.parseColor("#00C3EE");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // The text is 12 sp: scaledDensity includes the user's font scale, unlike density, which
        // sizes the bar and gap.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps against the current max, so call setMax first; with max 100, 150 becomes 100 and
        // -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setReachedBarColor(int color) {
        this.reachedBarColor = color;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        this.unreachedBarColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        this.progressTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates the percentage: progress 1 of max 3 shows "33%".
        String text = progress * 100 / max + "%";
        float textWidth = paint.measureText(text);
        float gap = 4 * density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float barHeight = 2 * density;
        // Only the width left after the text and its two gaps is scaled, so the text fits even at
        // full progress; e.g. width 300, text 30, gap 8 leaves 254, and progress 50 of 100 ends
        // the reached bar 127 px past the left padding.
        float reachedEnd = getPaddingLeft() + (width - textWidth - 2 * gap) * progress / max;
        paint.setColor(reachedBarColor);
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, paint);
        paint.setColor(progressTextColor);
        // Moving the baseline by half of (descent + ascent) centres the glyphs vertically on the
        // bar.
        canvas.drawText(text, reachedEnd + gap, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        // At full progress unreachedStart equals the right edge exactly, so no unreached segment
        // is drawn.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            paint.setColor(unreachedBarColor);
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, getWidth() - getPaddingRight(), centerY + barHeight / 2, paint);
        }
    }
}
