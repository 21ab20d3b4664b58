/*
 * Inflates layout item_view and looks up its icon, title, summary and divider views once in the
 * constructor, keeping them in final fields for binding a permission row. inflate is the only way
 * to build one, and it passes attachToParent straight to LayoutInflater.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talbeno.permission.R;

/**
 * View binding of layout/item_view (one row of the permission list).
 */
public final class ItemViewBinding implements ViewBinding {
    private final View root;
    public final ImageView icon;
    public final TextView title;
    public final TextView summary;
    public final View divider;

    /**
     * findViewById returns null for an id the inflated layout does not contain, so any of these
     * fields can be null.
     */
    private ItemViewBinding(View root) {
        this.root = root;
        this.icon = root.findViewById(R.id.icon);
        this.title = root.findViewById(R.id.title);
        this.summary = root.findViewById(R.id.summary);
        this.divider = root.findViewById(R.id.divider);
    }

    public static ItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemViewBinding(inflater.inflate(R.layout.item_view, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
