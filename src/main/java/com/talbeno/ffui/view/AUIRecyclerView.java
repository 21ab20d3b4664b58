/*
 * A RecyclerView whose height can be capped by the uiMaxHeight attribute or by setMaxHeight;
 * onMeasure turns a nonzero cap into an AT_MOST spec that replaces the parent's height spec.
 */
package com.talbeno.ffui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.talbeno.ffui.R;

public class AUIRecyclerView extends RecyclerView {
    public int maxHeight = 0;

    public AUIRecyclerView(Context context) {
        this(context, null);
    }

    public AUIRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUIRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AUI);
        maxHeight = array.getDimensionPixelSize(R.styleable.AUI_uiMaxHeight, 0);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 0, the attribute default, means no cap, and the parent's spec is used as given.
        if (maxHeight != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Requests a new measure so the new cap takes effect at once.
        requestLayout();
    }
}
