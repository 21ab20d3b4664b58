// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not served): no renderer.
// It shows its drawable (a placeholder) while "playing" and reports the end of each run to its
// callback after a fixed time per loop (LOOP_MILLIS), as the player does at an animation's end.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public static final long LOOP_MILLIS = 600;

    private SVGACallback callback;
    private int loops = 1;
    private boolean animating;
    private final Runnable end = this::onEnd;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        handler.removeCallbacks(end);
        animating = true;
        handler.postDelayed(end, LOOP_MILLIS * Math.max(1, loops));
    }

    public void pauseAnimation() {
        handler.removeCallbacks(end);
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        handler.removeCallbacks(end);
        animating = false;
    }

    private void onEnd() {
        animating = false;
        if (callback != null) {
            callback.onFinished();
        }
    }
}
