/*
 * A Scroller with a decelerating curve that swaps whatever duration a caller asks for with
 * DURATION, so every scroll it runs takes the same 800 ms.
 */
package support;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * The guide pager's scroller: every page change glides over a fixed, slower time.
 */
public class GuideScroller extends Scroller {
    public static final int DURATION = 800;

    public GuideScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is discarded, so even a caller that scales time by distance gets
        // 800 ms; the four-argument form below does the same.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
