/*
 * Draws a horizontal scroll indicator for a RecyclerView. It inflates a layout holding a line view
 * and a moving indicator line, then shifts the indicator line in proportion to the list's
 * horizontal scroll position. bindRecyclerView adds a listener that calls updateIndicator on every
 * scroll and also runs it once right away.
 */
package com.talbeno.voice.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbeno.voice.R;

public class IndicatorView extends LinearLayout {

    public View indicatorLine;
    public LinearLayout lineView;
    public final String tag = IndicatorView.class.getSimpleName();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * init view
     *
     * @param context
     */
    public final void initView(Context context) {
        // Inflating with this as the root attaches the layout and returns this view, so the cast
        // to LinearLayout holds.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lib_voice_indication_view, this);
        indicatorLine = linearLayout.findViewById(R.id.indicator_line);
        lineView = linearLayout.findViewById(R.id.line);
    }

    public RecyclerView.OnScrollListener scrollListener;

    public void bindRecyclerView(RecyclerView listView) {
        if (listView == null) {
            return;
        }
        // Removes the listener from an earlier bind to this same list, so repeated binds don't
        // stack listeners.
        if (scrollListener != null) {
            listView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (indicatorLine != null) {
                    updateIndicator(recyclerView);
                }
            }
        };
        listView.addOnScrollListener(scrollListener);
        updateIndicator(listView);
    }

    public void updateIndicator(RecyclerView listView) {
        int scrollExtent = listView.computeHorizontalScrollExtent();
        int scrollRange = listView.computeHorizontalScrollRange();
        int scrollOffset = listView.computeHorizontalScrollOffset();
        // Computed before the branch. For range 1000, extent 400 and offset 300, it is 300/600 =
        // 0.5.
        float percent = (float) scrollOffset / (float) (scrollRange - scrollExtent);
        // An extent equal to the range means all content fits, so the indicator line is hidden;
        // the line view is hidden as well only when autoShow is on.
        if (scrollExtent == scrollRange) {
            indicatorLine.setVisibility(GONE);
            if(autoShow){
                lineView.setVisibility(GONE);
            }
        } else {
            if (autoShow) {
                lineView.setVisibility(VISIBLE);
            }
            indicatorLine.setVisibility(VISIBLE);
            lineView.setBackgroundResource(R.drawable.lib_voice_indicator_bg);
            // The line can travel the view's width minus its own. With width 200 and line width
            // 50, maxWidth is 150, and a percent of 0.5 gives a translationX of 75.
            int maxWidth = getWidth() - indicatorLine.getWidth();
            indicatorLine.setTranslationX(maxWidth * percent);
        }
        postInvalidate();
    }

    public View getIndicatorView() {
        return indicatorLine;
    }

    public boolean autoShow = true;

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }
}
