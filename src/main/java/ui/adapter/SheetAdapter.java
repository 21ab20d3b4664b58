/*
 * Shows each ListItem's name in a RecyclerView row and passes taps to an optional
 * ItemSelectListener with the row's position and item. The first row can use its own background
 * (backgroundRes) and divider visibility (dividerVisibility); all later rows use the default
 * selector and a visible divider. Both fields are read at bind time, so a change only shows once
 * rows are bound again.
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

public class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.SheetViewHolder> {

    public List<ListItem> items;

    public Context context;
    public LayoutInflater inflater;


    /**
     * May stay null; taps then do nothing.
     */
    public ItemSelectListener<ListItem> listener;

    public SheetAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public SheetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        /* aui_sheet_adapter_item */
        View root = this.inflater.inflate(R.layout.aui_sheet_adapter_item, null);
        return new SheetViewHolder(root);
    }


    public void onSelectionChanged(int index) {

    }

    @Override
    public void onBindViewHolder(SheetViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every row after the first gets this default selector.
        int backgroundRes = R.drawable.aui_sheet_item_selector;
        // 除了列表第一项以外，其余的item背景一样
        if (position == 0) {
            // 0 means no custom background was set: with backgroundRes = 0 the first row keeps the
            // default selector too.
            if (this.backgroundRes != 0) {
                backgroundRes = this.backgroundRes;
            }
        }
        if (position == 0) {
            // dividerVisibility must be a View visibility constant such as View.GONE.
            holder.getDivider().setVisibility(this.dividerVisibility);
        } else {
            holder.getDivider().setVisibility(View.VISIBLE);
        }
        holder.itemView.setBackgroundResource(backgroundRes);
        final ListItem item = this.items.get(position);
        holder.getTitle().setText(item.getName());
        // A new click listener is set on each bind, and it reports the position captured at that
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SheetAdapter.this.listener != null) {
                    SheetAdapter.this.listener.onSelect(position, item);
                }
            }
        });
    }

    public void setListener(ItemSelectListener<ListItem> listener) {
        this.listener = listener;
    }

    /**
     * Resource id for the first row only; 0 keeps the default.
     */
    public int backgroundRes = 0;
    /**
     * Applied to the first row's divider only.
     */
    public int dividerVisibility = View.VISIBLE;

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Looks up the title and divider views once, when the row is created.
     */
    public static class SheetViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final View divider;

        public SheetViewHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.aui_tv_sheet);
            this.divider = itemView.findViewById(R.id.aui_v_line);
        }

        public View getDivider() {
            return this.divider;
        }

        public TextView getTitle() {
            return this.title;
        }
    }
}
