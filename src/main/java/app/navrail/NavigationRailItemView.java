/*
 * Navigation-rail variant of the Material item view that supplies rail layout and icon-margin
 * resources and adjusts height measurement.
 */
package app.navrail;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

/**
 * Item view for a navigation rail.
 */
public final class NavigationRailItemView extends NavigationBarItemView {

    public NavigationRailItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Under an UNSPECIFIED height the spec size is only a hint, so the view keeps the larger
        // value, e.g. measured 56 with hint 80 gives 80, keeping width and state.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            int maxHeight = Math.max(getMeasuredHeight(), parentHeight);
            setMeasuredDimension(getMeasuredWidthAndState(), maxHeight);
        }
    }
}
