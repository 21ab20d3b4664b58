/*
 * Adds the same top gap above every RecyclerView item; the gap is read once in the constructor
 * from a dimension resource and converted to whole pixels.
 */
package chat.message.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int topOffset;
    public ItemSpacingDecoration(Context context, int resId) {
        topOffset = context.getResources().getDimensionPixelOffset(resId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = topOffset;
    }
}
