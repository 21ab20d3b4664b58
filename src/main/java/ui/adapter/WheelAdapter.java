/*
 * Lists ListItem names in RecyclerView rows and keeps one selected item, shown through the row
 * view's selected state. A tap, wrapped in FastClickListener, stores the tapped item as selected,
 * notifies the optional listener, and then posts a full refresh so the old and new selected rows
 * redraw. Selection is compared by reference, so setSelected must get an object from items for a
 * row to light up.
 */
package ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbeno.ffui.R;

import java.util.List;

import model.ListItem;
import ui.listener.FastClickListener;

/**
 * 滚轮 Adapter
 */
public class WheelAdapter extends RecyclerView.Adapter<WheelAdapter.WheelViewHolder> {

    public final String tag;
    public WheelItemClickListener<ListItem> listener;
    public List<ListItem> items;

    public Context context;
    public LayoutInflater inflater;


    public WheelAdapter(Context context, List<ListItem> items) {
        this.tag = "WheelAdapter";
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public WheelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.aui_wheel_adapter_text, parent, false);
        return new WheelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WheelViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ListItem item = this.items.get(position);

        holder.itemView.setOnClickListener(new FastClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the listener runs, so getSelected already returns the tapped item
                // inside onItemClick.
                WheelAdapter.this.selected = item;
                if (WheelAdapter.this.listener != null) {
                    // An exception thrown by the listener is swallowed, so the refresh below is
                    // still posted.
                    try {
                        WheelAdapter.this.listener.onItemClick(holder.itemView, position, WheelAdapter.this.items.get(position));
                    } catch (Exception ignored) {
                    }
                }
                // Posted to the row's message queue so the refresh runs after the click handling
                // has finished; the rebind then recomputes each row's selected state in bindText.
                holder.itemView.post(new Runnable() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void run() {
                        WheelAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }));
        // Called on every bind, so the highlight follows selected even when views are reused.
        this.bindText(holder, item, position);
    }


    /**
     * 绑定文本项
     */
    public void bindText(final WheelViewHolder holder, ListItem item, int position) {
        holder.label.setText(item.getName());

        // Reference comparison: a different ListItem with the same name is not highlighted, and
        // when selected is null no row is highlighted.
        holder.itemView.setSelected(item == this.selected);
    }

    /**
     * 滚轮项被单击时调用的侦听器接口
     */
    public interface WheelItemClickListener<T> {
        /**
         * 滚轮已单击指定索引处的项
         *
         * @param view  当前项view
         * @param index 当前项index
         * @param t     当前项T
         */
        void onItemClick(View view, int index, T t);
    }

    public void setListener(WheelItemClickListener<ListItem> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // items must not be null; unlike the count in SheetAdapter there is no null check here.
        return this.items.size();
    }

    /**
     * Null until a tap or setSelected.
     */
    public ListItem selected;

    public ListItem getSelected() {
        return this.selected;
    }

    /**
     * Does not refresh the list; the highlight changes when rows are bound again.
     */
    public void setSelected(ListItem selected) {
        this.selected = selected;
    }

    /**
     * wheel view holder
     */

    public static class WheelViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public WheelViewHolder(View itemView) {
            super(itemView);
            // Views built by onCreateViewHolder from aui_wheel_adapter_text, which holds this
            // tv_name view.
            this.label = itemView.findViewById(R.id.tv_name);

        }
    }
}
