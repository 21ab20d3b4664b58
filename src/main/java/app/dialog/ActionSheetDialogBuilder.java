/*
 * Builds a bottom sheet holding a RecyclerView list, an optional title and a cancel button.
 * onCreateDialog makes a SheetDialog with this object as its delegate. bindView then picks or
 * builds the adapter, caps the list height, sets a layout manager and wires item and cancel clicks
 * to the progress listener, and each click ends in a dismiss. Cancel settings stay in the sheet
 * fields until bindView copies them into the inherited ones for the base binding.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialogs.DialogProgressListener;
import app.ui.dialogs.SheetDialog;
import model.ListItem;
import ui.adapter.ItemSelectListener;
import ui.adapter.SheetAdapter;
import util.DialogUtils;

import com.talbeno.ffui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a list and a cancel button. The list uses either a caller-supplied adapter or
 * a SheetAdapter built from items.
 */
public class ActionSheetDialogBuilder extends AbstractDialogConfig {

    public CharSequence title;
    public List<ListItem> items;
    public DialogProgressListener progressListener;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public boolean sheetCancelable; // 是否允许取消
    public boolean sheetCanceledOnTouchOutside; // 是否允许外部点击取消
    public int itemHeight = 50;
    public boolean titleVisible;
    /**
     * The dialog seen by the last bindView; the item click handler dismisses this one.
     */
    private Dialog boundDialog;

    public ActionSheetDialogBuilder() {
    }

    /**
     * The click handlers read the listener through this at click time, so a listener set after
     * binding is still used.
     */
    public static DialogProgressListener getListener(ActionSheetDialogBuilder builder) {
        return builder.progressListener;
    }

    public ActionSheetDialogBuilder setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        return this;
    }

    public ActionSheetDialogBuilder setItems(List<ListItem> items) {
        this.items = items;
        return this;
    }

    /**
     * Overload of the inherited setListener that sets the progress listener for item and cancel
     * clicks, not the view-bound listener.
     */
    public ActionSheetDialogBuilder setListener(DialogProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public ActionSheetDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void bindView(final Dialog dialog, View v) {
        boundDialog = dialog;
        Context context = dialog.getContext();
        RecyclerView rvList = (RecyclerView) v.findViewById(R.id.rv_list);
        TextView titleTv = (TextView) v.findViewById(R.id.tv_aui_title);
        // adapter
        if (adapter == null) {
            if (items == null) {
                // A null item list becomes an empty one, so the adapter and the height check see a
                // count of zero.
                items = new ArrayList<>();
            }
            SheetAdapter sheetAdapter = new SheetAdapter(context, items);
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
                sheetAdapter.onSelectionChanged(R.drawable.aui_sheet_item_selector);
            }
            sheetAdapter.setListener(new ItemSelectListener<ListItem>() {
                @Override
                public void onSelect(int position, ListItem item) {
                    // Reports the tapped position when a listener exists, then dismisses in either
                    // case.
                    if (getListener(ActionSheetDialogBuilder.this) != null) {
                        getListener(ActionSheetDialogBuilder.this).onProgress(position);
                    }
                    DialogUtils.dismiss(boundDialog);
                }
            });
            // Stored in the field, so a later bind reuses this adapter and takes the else branch.
            adapter = sheetAdapter;
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
        }
        // 高度设置
        limitListHeight(rvList, adapter, itemHeight);

        // layout manager
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context); // vertical linear layout
        }
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        // cancel button
        v.findViewById(R.id.tv_aui_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(ActionSheetDialogBuilder.this) != null) {
                    getListener(ActionSheetDialogBuilder.this).onStart();
                }
                DialogUtils.dismiss(dialog);
            }
        });
        // Visibility follows titleVisible alone, so a title text set without it stays hidden.
        titleTv.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        // super.bindView applies the inherited cancel fields, so they take this sheet's values first.
        cancelable = sheetCancelable;
        canceledOnTouchOutside = sheetCanceledOnTouchOutside;
        super.bindView(dialog, v);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aui_action_sheet_option;
    }

    @Override
    public Dialog onCreateDialog(Context context, int themeId) {
        SheetDialog sheetDialog = new SheetDialog(context, themeId);
        sheetDialog.setDelegate(this);
        return sheetDialog;
    }

    @Override
    public int getThemeResId() {
        return R.style.AUISheetDialog;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        sheetCancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        sheetCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Caps the list at half the screen height when its rows would be taller. Row height is the
     * itemHeight field when listHeight is zero or more, otherwise listHeight, and the total is the
     * item count times that. Example: 20 items at 50 give 1000; with a screen height of 1920 the
     * cap is 960, so the list is fixed at 960. With 10 items the total of 500 is under the cap and
     * the layout is left unchanged.
     */
    public final void limitListHeight(RecyclerView rvList, RecyclerView.Adapter adapter, int listHeight) {
        // 每个 item 的高度
        int itemHeight_ = listHeight >= 0 ? itemHeight : listHeight;
        // 内容的实际高度
        int totalHeight = adapter.getItemCount() * itemHeight_;
        // 屏幕高度的一半
        int maxHeight = DialogUtils.getScreenHeight() / 2;
        if (totalHeight > maxHeight) {
            // Width fills the parent and height is fixed at the cap, replacing the list's previous
            // layout params.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
            rvList.setLayoutParams(layoutParams);
        }
    }
}
