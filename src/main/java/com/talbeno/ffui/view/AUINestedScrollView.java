/*
 * A NestedScrollView that can cap its own height and that tracks when scrolling starts and stops
 * and whether it sits at the top or bottom. onScrollChanged stamps lastScrollTime on each scroll
 * event. On the first event after idle (-1), it posts scrollChecker, which polls every delayMillis
 * and returns to idle once more than scrollUpdateMillis pass with no event.
 */
package com.talbeno.ffui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.talbeno.ffui.R;

import ui.listener.OnYMScrollListener;

public class AUINestedScrollView extends NestedScrollView {

    public AUINestedScrollView(Context context) {
        super(context);
    }

    public AUINestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int maxHeight;

    public AUINestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YMUIScrollView);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.YMUIScrollView_ymuiMaxHeight, 0);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A nonzero maxHeight replaces the parent's height spec altogether, so even an exact
        // height from the parent becomes an upper bound of maxHeight; 0, the attribute default,
        // leaves measuring untouched.
        if (maxHeight != 0) {
            heightMeasureSpec =MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the value, so the cap applies at the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public long lastScrollTime = -1;//记录上次滚动时间
    public long delayMillis = 100;//每隔100毫秒检测滚动停止的状态
    public long scrollUpdateMillis = 100;//超过100毫秒内，没有滚动事件才认定为滚动结束

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //滚动开始
        if (lastScrollTime == -1) {
            // Only the first event after idle posts the checker, so one polling chain runs per
            // scroll gesture.
            onScrollBegin();
            postDelayed(scrollChecker, delayMillis);
        }
        lastScrollTime = System.currentTimeMillis();


        // The child's height minus this view's height is the largest possible offset, so atBottom
        // is set only at the exact end, and every offset in between clears both flags.
        if(t==0){
            atBottom=false;
            atTop=true;
        }else if(t==(getChildAt(0).getMeasuredHeight() - getMeasuredHeight())){
            atTop=false;
            atBottom=true;

        }else{
            atBottom=false;
            atTop=false;
        }

    }


    public boolean atTop = false;
    public boolean atBottom = false;

    public Runnable scrollChecker =new Runnable() {
        @Override
        public void run() {
            // With both intervals at 100, events at 0, 30 and 60 ms post a check for 100 ms; that
            // check sees 40 ms of quiet and reposts, and the check at 200 ms sees 140 ms and ends
            // the scroll.
            if (System.currentTimeMillis() - lastScrollTime > scrollUpdateMillis) {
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



    public void setScrollUpdate(long scrollUpdate) {
        this.scrollUpdateMillis = scrollUpdate;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setOnYMScrollListener(OnYMScrollListener onYMScrollListener){
    }
}
