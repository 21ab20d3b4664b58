package app.ui.layout;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Class to evaluate a LinearLayoutManager and it's child views
 * to answer the question "can RecyclerView child views be relayed out (without remeasuring) on screen without creating gaps or overlapping?"
 */
public final class LayoutContiguityChecker
{
    /**
     * One shared placeholder stands in for views without margin params, so it must never be
     * mutated.
     */
    public static final ViewGroup.MarginLayoutParams EMPTY_MARGINS = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    static
    {
        EMPTY_MARGINS.setMargins(0, 0, 0, 0);
    }

    public LinearLayoutManager layoutManager;

    public LayoutContiguityChecker(LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    // check if any children have layout transitions
    // (expensive, recursive)
    public static boolean hasChangingLayout(View view)
    {
        if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null)
            {
                if (layoutTransition.isChangingLayout())
                {
                    return true;
                }
            }
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++)
            {
                if (hasChangingLayout(viewGroup.getChildAt(i)))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isContiguous()
    {
        int childCount = this.layoutManager.getChildCount();
        if (childCount == 0)
        {
            // no views to check, must be contiguous
            return true;
        }
        // orientation
        boolean isVertical = layoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL;

        // build an array range of each visible view
        int[][] viewBounds = new int[childCount][2];
        for (int index = 0; index < viewBounds.length; index++)
        {
            View view = this.layoutManager.getChildAt(index);
            if (view == null)
            {
                // Any child index below getChildCount() is expected to return a view.
                throw new IllegalStateException("null view contained in the view hierarchy");
            }
            // get layoutParams
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams))
            {
                // create placeholder with 0 margins
                layoutParams = EMPTY_MARGINS;
            }
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
            // store start and end view locations on screen (inclusive of margins)
            viewBounds[index][0] = isVertical ? (view.getTop() - margins.topMargin) : view.getLeft() - margins.leftMargin;
            viewBounds[index][1] = isVertical ? (view.getBottom() + margins.bottomMargin) : view.getRight() + margins.rightMargin;
        }
        // sort by start location
        Arrays.sort(viewBounds, new Comparator<int[]>()
        {
            @Override
            public int compare(int[] lhs, int[] rhs)
            {
                return lhs[0] - rhs[0];
            }
        });
        // check if view bounds start and end position match across all views
        for (int index = 1; index < viewBounds.length; index++)
        {
            // Any gap or overlap fails: [0,100] then [100,250] passes, but [0,100] then [110,250]
            // fails.
            if (viewBounds[index - 1][1] != viewBounds[index][0])
            {
                return false;
            }
        }
        int viewGroupStart = viewBounds[0][0];
        int viewGroupEnd = viewBounds[0][1];
        // the views are contiguous; also require the first view to start at or before 0
        // and the last view to end at or past the first view's length
        return viewGroupStart <= 0 && (viewBounds[viewBounds.length - 1][1] >= viewGroupEnd - viewGroupStart);
    }

    public final boolean hasChangingChild()
    {
        for (int i = 0, childCount = layoutManager.getChildCount(); i < childCount; i++)
        {
            if (hasChangingLayout(layoutManager.getChildAt(i)))
                return true;
        }
        return false;
    }

    public boolean shouldSkipLayout()
    {
        // Short-circuit order keeps the recursive hasChangingChild scan for when the list is split
        // or has at most one child.
        return (!isContiguous() || layoutManager.getChildCount() <= 1) && hasChangingChild();
    }
}
