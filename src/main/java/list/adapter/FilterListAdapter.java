/*
 * Binds ColorItem rows (icon, title, summary, divider) into ItemViewBinding rows, tinting every
 * icon from filterColor and optionally recolouring titles. Both colours are read at bind time, and
 * the setters do not notify the adapter, so rows already on screen keep their old colours until
 * they are rebound.
 */
package list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import binding.ItemViewBinding;
import model.ColorItem;

/**
 * 图标滤镜列表
 */
public class FilterListAdapter extends BaseListAdapter<ColorItem, ItemViewBinding> {

    public int filterColor;
    public int textColor;

    public FilterListAdapter(Context context, List<ColorItem> items) {
        super(context, items);
    }

    @Override
    public void bindItem(ItemViewBinding item, ColorItem colorItem, int dataIndex) {
        int blue  = Color.blue(filterColor);
        int green = Color.green (filterColor);
        int red    = Color.red(filterColor);
        // Identity matrix plus per-channel offsets taken from filterColor, which brightens rather
        // than replaces the colour. For example, filterColor 0x008000 adds 128 to green, so a
        // pixel (10, 20, 30) becomes (10, 148, 30), and channel results are clamped to 255.
        ColorMatrix colorMatrix = new ColorMatrix(new float[] {
                1, 0, 0, 0, red,
                0, 1, 0, 0, green,
                0, 0, 1, 0, blue,
                0, 0, 0, 1, 1
        });
        item.icon.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        
        // Zero means "keep the layout's colour", so a fully transparent black title colour cannot
        // be set.
        if (textColor != 0) {
            item.title.setTextColor(textColor);
        }
        item.icon.setImageResource(colorItem.iconRes);
        item.title.setText(colorItem.title);
        item.summary.setText(colorItem.summary);
        // Only the last row hides its divider; with 5 items, index 4 gives 4 + 1 == 5, so it is
        // GONE.
        item.divider.setVisibility((dataIndex + 1) == getItemCount() ? View.GONE : View.VISIBLE);
    }

    @Override
    public BaseListAdapter.BindingHolder<ItemViewBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(ItemViewBinding.inflate(getInflater(), parent, false));
    }

    public void setFilterColor(int filterColor) {
        this.filterColor = filterColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
