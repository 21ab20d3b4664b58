/*
 * A ViewPager that swaps its private scroller for a GuideScroller by reflection and filters touch
 * moves. Moves toward the right are always swallowed, and all moves are swallowed until moving is
 * enabled, so swiping only goes forward once allowed.
 */
package com.talbeno.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import support.GuideScroller;

import java.lang.reflect.Field;

public class GuidePager extends ViewPager {

    /**
     * While false, every move event is consumed before ViewPager sees it.
     */
    public boolean moveEnabled = false;
    public float lastTouchX;

    public GuidePager(Context context) {
        this(context, null);
    }

    public GuidePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 通过反射替换ViewPager的私有滚动器
     *
     * @param viewpager ViewPager对象
     */
    private void setCustomScroller(GuidePager viewpager) {
        // If the field lookup or assignment fails, the stack trace is printed and the default
        // scroller stays.
        try {
            Class<?> viewpager2 = ViewPager.class;
            Field mScroller = viewpager2.getDeclaredField("mScroller");//mScroller是Viewpager的私有属性
            mScroller.setAccessible(true);
            GuideScroller scroller = new GuideScroller(viewpager.getContext());
            mScroller.set(viewpager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context, AttributeSet attrs) {
        setCustomScroller(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A rising x means the finger moves right; for example, last 100 and now 130 is
                // consumed. lastTouchX is not updated, so later moves are compared with the last
                // accepted point.
                if (ev.getX() - lastTouchX > 0) {
                    return true;
                }
                if (!moveEnabled) {
                    return true;
                }
                lastTouchX = ev.getX();
                break;
            // The touch start sets the reference point for move filtering.
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setEnableMove(boolean enableMove) {
        this.moveEnabled = enableMove;
    }
}
