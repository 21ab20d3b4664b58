package chat.message.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row view of type V.
 */
public class ItemHolder<V extends android.view.View> extends RecyclerView.ViewHolder {
    public final V view;

    public ItemHolder(V view) {
        super(view);
        this.view = view;
    }
}
