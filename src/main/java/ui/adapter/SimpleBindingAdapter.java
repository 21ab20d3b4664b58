/*
 * Base RecyclerView adapter whose rows hold a BindingBase: subclasses build holders in
 * createBindingHolder and fill them in bindItem, while this class routes RecyclerView's callbacks
 * to those two methods and keeps the item list. onBindViewHolder takes the binding out of the
 * holder and passes it to bindItem with the item at that position. setItems swaps the list and
 * redraws every row, and a null list shows no rows. The click listener is only stored here;
 * subclasses decide when to call it.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import binding.BindingBase;

public abstract class SimpleBindingAdapter<T, VB extends BindingBase> extends RecyclerView.Adapter<SimpleBindingAdapter.BindingViewHolder<VB>> {

    /**
     * List item click listener
     */
    public interface ItemClickListener<T> {
        /**
         * Click list item
         *
         * @param view List item view
         * @param i    index
         * @param t    item data
         */
        void onItemClick(View view, int i, T t);
    }

    /**
     * Click listener
     */
    @SuppressWarnings("unused")
    public ItemClickListener<T> listener;

    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    public final String tag = this.getClass().getSimpleName();
    public List<T> items;
    public final Context context;
    public LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param context Context
     * @param items   Data
     */
    @SuppressWarnings("unused")
    public SimpleBindingAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Create ViewHolder
     *
     * @param viewGroup ViewGroup
     * @param i         index
     * @return BindingViewHolder
     */
    public abstract BindingViewHolder<VB> createBindingHolder(ViewGroup viewGroup, int i);

    /**
     * Bind data to ViewHolder
     *
     * @param binding Binding
     * @param t       Data
     * @param i       index
     */
    public abstract void bindItem(VB binding, T t, int i);

    @NonNull
    @Override
    public BindingViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passes the view type straight to the subclass, which chooses the binding.
        return this.createBindingHolder(viewGroup, i);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<VB> holder, int i) {
        // The holder was built by createBindingHolder with a VB binding, so the cast of the
        // BindingBase back to VB matches what bindItem expects.
        VB binding = (VB) BindingViewHolder.getBinding(holder);
        // Position i must be within items; getItemCount keeps RecyclerView inside that range.
        this.bindItem(binding, this.items.get(i), i);
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Rebinds every row, since no finer change is known.
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Lets the adapter start with no data until setItems is called.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public static class BindingViewHolder<VB extends BindingBase> extends RecyclerView.ViewHolder {

        public final VB binding;

        public BindingViewHolder(VB binding) {
            // The binding's root view becomes the row's itemView.
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Returns the binding as BindingBase because the holder's type argument is unknown here;
         * callers cast it back.
         */
        public static BindingBase getBinding(BindingViewHolder<?> holder) {
            return holder.binding;
        }
    }
}
