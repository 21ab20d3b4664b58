/*
 * An ImageView that forces a 16:9 box. It keeps the width from normal measurement and replaces the
 * height with width*9/16 using integer division; for example, a width of 1080 gives 9720/16, which
 * is 607. Any height from the layout is ignored.
 */
package com.talbeno.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class BoardView extends ImageView {

    public BoardView(Context context) {
        super(context);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 想在onMeasure方法中设置ImageView的宽高，强制它固定宽高比为16:9
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass must measure first so that getMeasuredWidth holds this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            //根据ImageView的宽，设置它的高
            int width = getMeasuredWidth();
            //修改measuredWidth和measuredHeight，达到修改ImageView宽高的目的。
            setMeasuredDimension(width, width * 9 / 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
