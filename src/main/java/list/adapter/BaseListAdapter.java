/*
 * Base RecyclerView adapter that holds a context, a data list and a LayoutInflater, and wraps each
 * row's ViewBinding in a BindingHolder. Subclasses inflate the binding in onCreateViewHolder and
 * fill it in bindItem, which onBindViewHolder calls with the list element at the bound position.
 */
package list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseListAdapter<T, VB extends ViewBinding> extends RecyclerView.Adapter<BaseListAdapter.BindingHolder<VB>> {

    public Context context;
    public List<T> items;
    public LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(BindingHolder<VB> holder, @SuppressLint("RecyclerView") int position) {
        // The position indexes straight into items, so the list must not shrink without the
        // adapter being notified.
        bindItem(holder.binding, items.get(position), position);
    }

    /**
     * Binds the data of one item to its views.
     *
     * @param binding    ViewBinding
     * @param dataModel  data model
     * @param dataIndex data index
     */
    public abstract void bindItem(VB binding, T dataModel, int dataIndex);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and items.get is never reached.
        return items == null ? 0 : items.size();
    }

    public static class BindingHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
        public final VB binding;

        public BindingHolder(VB binding) {
            // The holder's item view is the binding's root, so the inflated binding and the
            // displayed row are the same views.
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final LayoutInflater getInflater() {
        return inflater;
    }
}
