package chat.message.ui;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter whose rows are plain views of type V: subclasses create the holders and bind one
 * item into its row view. The list is held by reference.
 */
public abstract class BaseListAdapter<T, V extends android.view.View> extends RecyclerView.Adapter<ItemHolder<V>> {
    public final Context context;
    public List<T> items;
    public final LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void bindItemView(V itemView, T item, int position);

    @Override
    public void onBindViewHolder(@NonNull ItemHolder<V> holder, int position) {
        bindItemView(holder.view, getItem(position), position);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }
}
