/*
 * A ScrollView with an optional height cap and a timer-based check for when scrolling stops. Each
 * onScrollChanged stamps lastScrollTime. The first event after idle (-1) posts scrollChecker,
 * which polls every delayMillis until more than 100 ms pass with no event, then sets the state
 * back to idle.
 */
package com.talbeno.ffui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.talbeno.ffui.R;

import ui.listener.OnYMScrollListener;

public class AUIScrollView extends ScrollView {

    public AUIScrollView(Context context) {
        this(context, null);
    }

    public AUIScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int maxHeight;

    public AUIScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YMUIScrollView);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.YMUIScrollView_ymuiMaxHeight, 0);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A nonzero maxHeight replaces the parent's height spec with an upper bound of maxHeight;
        // 0, the attribute default, leaves measuring untouched.
        if (maxHeight != 0) {
            heightMeasureSpec =MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public long delayMillis = 100;//每隔100毫秒检测滚动停止的状态
    public long lastScrollTime = -1;//记录上次滚动时间

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //滚动开始
        if (lastScrollTime == -1) {
            onScrollBegin();
            postDelayed(scrollChecker, delayMillis);
        }
        lastScrollTime = System.currentTimeMillis();

    }

    public Runnable scrollChecker =new Runnable() {
        @Override
        public void run() {
            // The quiet threshold is fixed at 100 ms, and delayMillis only sets how often this
            // check runs. With delayMillis at 30, the end is seen within about 130 ms of the last
            // event.
            if (System.currentTimeMillis() - lastScrollTime > 100) {
                lastScrollTime = -1;
                onScrollEnd();
            } else {
                postDelayed(this, delayMillis);
            }
        }
    };

    public final void onScrollBegin(){
    }

    public final void onScrollEnd(){
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnYMScrollListener(OnYMScrollListener onYMScrollListener){
    }
}
