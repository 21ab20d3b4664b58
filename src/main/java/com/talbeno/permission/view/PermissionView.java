/*
 * Inflates m_permission_view into itself and keeps its child views, which the setters then fill
 * in. The adapter is the one shared piece: setStyleId and setFilterColor reach the list rows only
 * when setAdapter ran before them, so a caller gives the view its adapter before styling it.
 */
package com.talbeno.permission.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbeno.permission.R;

import list.adapter.FilterListAdapter;

/**
 * The explanation dialog's content: a title, a message, the list of permissions asked for and
 * the button that goes on to the system request.
 */
public class PermissionView extends FrameLayout {
    private final View root;
    private final TextView titleView;
    private final TextView msgView;
    private final RecyclerView listView;
    private final Button button;
    /**
     * Null until setAdapter; while it is null, the style and filter setters leave the list alone.
     */
    private FilterListAdapter adapter;

    public PermissionView(Context context) {
        this(context, null);
    }

    public PermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's views hang under this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.m_permission_view, this, true);
        root = findViewById(R.id.m_permission_root);
        titleView = findViewById(R.id.m_permission_title);
        msgView = findViewById(R.id.m_permission_msg);
        listView = findViewById(R.id.m_permission_list);
        button = findViewById(R.id.m_permission_next);
        // A RecyclerView lays out nothing without a layout manager; this one stacks the rows
        // vertically.
        listView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    public void setAdapter(FilterListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /** applies a style's android:background and android:textColor; -1 keeps the layout's look */
    public void setStyleId(int styleId) {
        if (styleId == -1) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(styleId, new int[] {android.R.attr.background, android.R.attr.textColor});
        try {
            // A style that leaves an attribute out keeps the layout's value for it.
            if (a.hasValue(0)) {
                root.setBackground(a.getDrawable(0));
            }
            if (a.hasValue(1)) {
                // One colour goes to the title and the list rows; the message keeps its own
                // colour.
                int color = a.getColor(1, 0);
                titleView.setTextColor(color);
                if (adapter != null) {
                    adapter.setTextColor(color);
                }
            }
        } finally {
            // Recycled in finally, so the TypedArray goes back even when reading a value throws.
            a.recycle();
        }
    }

    /** the colour added to the list icons; 0 leaves them as they are */
    public void setFilterColor(int color) {
        // Without an adapter the colour is dropped, not kept for a later setAdapter.
        if (adapter != null) {
            adapter.setFilterColor(color);
        }
    }

    public void setBtnOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
