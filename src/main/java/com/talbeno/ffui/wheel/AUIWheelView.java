/*
 * A single-column picker made of a title bar and a collapsible panel that holds a RecyclerView
 * list over a tinted mask. Tapping the mask or the click view toggles the panel, and animated
 * changes are serialized by the animating flag. Picking an adapter item updates the title
 * (optionally through a format pattern), sends the item to the StateListener's onEvent and
 * collapses the panel. Each expand or collapse is reported through onStateChanged. Expansion is
 * read from the panel's visibility, not from the expanded field.
 */
package com.talbeno.ffui.wheel;

import callback.StateListener;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbeno.ffui.R;

import model.ListItem;

import ui.adapter.WheelAdapter;

/**
 * <h3>描述</h3>： 单列选择控件<br/>
 */
@SuppressLint("NotifyDataSetChanged")
public class AUIWheelView extends FrameLayout {

    /**
     * 蒙版颜色
     */
    public int maskColor;
    /**
     * 蒙版透明度
     */
    public float maskAlpha = 0.6f;
    /**
     * A String.format pattern with one argument, the item text; for example "Pick: %s" with text
     * "A" gives "Pick: A". Null or empty shows the text unchanged.
     */
    public String formatTitle;
    public WheelAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Gets both expand state changes and item picks.
     */
    public StateListener selectAreaListener;

    public TextView titleView;
    public View titleBar;
    //整个布局
    public View panel;
    public View mask;
    /**
     * Written by expand, collapse and the animation ends, but isExpanded reads panel visibility
     * instead.
     */
    public boolean expanded = false;
    public boolean showTitle = false;
    /**
     * True while a show or hide animation runs; further show or hide calls return early until
     * onAnimationEnd clears it.
     */
    public boolean animating = false;
    public Animation showAnimation;
    public Animation hideAnimation;

    public AUIWheelView(Context context) {
        this(context, null);
    }

    public AUIWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUIWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUIWheelView);
        // A value of 0 means no maximum width is applied to the title.
        int aui_wheel_titleMaxWidth = a.getDimensionPixelOffset(R.styleable.AUIWheelView_aui_wheel_titleMaxWidth, 0);
        maskColor = a.getColor(R.styleable.AUIWheelView_aui_wheel_maskColor, Color.parseColor("#66404652"));
        // Keeps the 0.6 default when the attribute is absent; the same value is the target of the
        // mask fade-in.
        maskAlpha = a.getFloat(R.styleable.AUIWheelView_aui_wheel_maskAlpha, maskAlpha);
        showTitle = a.getBoolean(R.styleable.AUIWheelView_aui_wheel_showTitle, false);
        a.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        // 初始化内容
        View root = inflater.inflate(R.layout.aui_wheel_view, this, true);
        recyclerView = root.findViewById(R.id.rv_list_first);
        titleView = root.findViewById(R.id.tv_wheel_title);
        titleBar = root.findViewById(R.id.rl_wheel_title_bar);
        panel = root.findViewById(R.id.rl_wheel_panel);
        mask = root.findViewById(R.id.iv_wheel_mask);
        View click = root.findViewById(R.id.iv_wheel_click);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.aui_wheel_action_top_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.aui_wheel_action_top_out);
        // Each looked-up view may be null, so styling and click handling are guarded.
        if (mask != null) {
            mask.setBackgroundColor(maskColor);
            mask.setAlpha(maskAlpha);
        }
        if (aui_wheel_titleMaxWidth > 0 && titleView != null) {
            titleView.setMaxWidth(aui_wheel_titleMaxWidth);
        }
        if (mask != null) {
            mask.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as toggle(): flips the state with animation.
                    boolean expand = !isExpanded();
                    setExpand(expand, true);
                }
            });
        }
        if (click != null) {
            click.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean expand = !isExpanded();
                    setExpand(expand, true);
                }
            });
        }
        // Starts closed: if the inflated panel is visible, collapse() hides it without animation;
        // if it is already hidden, setExpand returns early.
        setExpand(expanded);
    }

    public boolean isExpanded() {
        // Reports false when the layout has no panel.
        return panel != null && panel.getVisibility() == VISIBLE;
    }

    /**
     * 获取选中项
     *
     * @return 选中项，如果未选中返回空
     */
    public ListItem getSelect() {
        if (adapter != null) {
            return adapter.getSelected();
        }
        return null;
    }

    /**
     * 获取标题控件
     *
     * @return 标题栏控件
     */
    public TextView getTitleView() {
        return titleView;
    }

    public void notifyExpandChanged(boolean expand) {
        if (selectAreaListener != null) {
            selectAreaListener.onStateChanged(expand);
        }
    }

    /**
     * 处理选中
     *
     * @param listItem 选中项
     */
    public final void applySelection(ListItem listItem) {
        // The title is updated before onEvent runs, so a listener reading getTitleView sees the
        // new text.
        updateSelectedState(listItem);
        if (selectAreaListener != null) {
            selectAreaListener.onEvent(listItem);
        }
    }

    /**
     * 选中一项
     *
     * @param listItem          选中项
     * @param withAnimationMask 未使用
     */
    public void selectItem(final ListItem listItem, boolean withAnimationMask) {
        // A null item is ignored; the second parameter is not read.
        if (listItem == null) {
            return;
        }
        applySelection(listItem);
    }

    public void showWithAnimation(final View view) {
        if (view == null) {
            return;
        }
        // Blocks a second animation: a tap during the show animation finds the panel already
        // visible, calls hideWithAnimation, and that call returns here.
        if (animating) {
            return;
        }
        // The same Animation object is reused, so it is cleared, reset and given a fresh listener
        // on every call.
        view.clearAnimation();
        showAnimation.reset();
        animating = true;
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                expanded = true;
                // After the panel slides in, the mask fades from 0 to maskAlpha over 200 ms.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mask, "alpha", 0, maskAlpha);
                alpha.setDuration(200L);
                alpha.start();
                mask.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(showAnimation);
        // The panel becomes visible at once, so isExpanded is true during the animation, and the
        // listener is told at the start, not the end.
        view.setVisibility(VISIBLE);
        notifyExpandChanged(true);
    }

    public void expand() {
        if (panel != null) {
            panel.setVisibility(VISIBLE);
        }
        // The non-animated path leaves the mask as it is.
        expanded = true;
        notifyExpandChanged(true);
    }

    public void hideWithAnimation(final View view) {
        if (view == null) {
            return;
        }
        if (animating) {
            return;
        }
        animating = true;
        view.clearAnimation();
        hideAnimation.reset();
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                expanded = false;
                // The panel only becomes GONE here, so isExpanded stays true until the hide
                // animation ends.
                view.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The mask disappears immediately, while the panel keeps showing during its slide-out.
        mask.setVisibility(GONE);
        view.startAnimation(hideAnimation);
        notifyExpandChanged(false);
    }

    public void collapse() {
        if (panel != null) {
            panel.setVisibility(GONE);
        }
        expanded = false;
        notifyExpandChanged(false);
    }

    public void toggle() {
        if (isExpanded()) {
            setExpand(false, true);
        } else {
            setExpand(true, true);
        }
    }

    public void updateSelectedState(ListItem selectedItem) {
        // The bar's selected state tracks whether an item is chosen; a null item clears it but
        // leaves the title text.
        titleBar.setSelected(selectedItem != null);
        updateTitle(selectedItem);
    }

    public void updateTitle(ListItem selectedItem) {
        if (selectedItem == null) {
            return;
        }

        if (TextUtils.isEmpty(formatTitle)) {
            // 处理无指定格式时，默认值为 {@link ListItem#getText}
            titleView.setText(selectedItem.getText());
        } else {
            // The pattern must accept a string argument; for example "%d" makes String.format
            // throw IllegalFormatConversionException.
            titleView.setText(String.format(formatTitle, selectedItem.getText()));
        }
    }

    /**
     * 设置浮层控件展开状态
     *
     * @param expand true 展开 false 收缩
     */
    public void setExpand(boolean expand) {
        // Defaults to no animation.
        setExpand(expand, false);
    }

    /**
     * 设置浮层控件展开状态
     *
     * @param expand         true 展开 false 收缩
     * @param withAnimationp 是否使用动画
     */
    public void setExpand(boolean expand, boolean withAnimationp) {
        // Requests that match the current panel visibility return early, so repeated calls do
        // nothing.
        if (expand) {
            if (isExpanded()) {
                return;
            }
            if (withAnimationp) {
                showWithAnimation(panel);
            } else {
                expand();
            }
        } else {
            if (!isExpanded()) {
                return;
            }
            if (withAnimationp) {
                hideWithAnimation(panel);
            } else {
                collapse();
            }
        }
    }

    /**
     * 设置自定义格式，该格式只作用于标题栏，不会影响选择列表的样式 {@link #setupAddressAdapter}
     * <br>
     * 默认格式 null
     * <br>
     * 样例 设置为 {%s} 则效果为 {今天}
     */
    public void setFormatTitle(String formatTitle) {
        this.formatTitle = formatTitle;
    }

    /**
     * 设置地址选择监听器
     */
    public void setOnSelectAreaListener(StateListener listener) {
        this.selectAreaListener = listener;
    }

    /**
     * 设置选中项
     *
     * @param newItem 选中项
     */
    public void setSelect(ListItem newItem) {
        // Needs setupAddressAdapter to have run first. It only changes the adapter's selection and
        // redraws all rows; unlike selectItem, the title and listener are not touched.
        if (newItem != null) {
            adapter.setSelected(newItem);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置下拉列表数据，如果不设置，则默认展示列表为空
     *
     * @param adapter       单项数据
     * @param layoutManager 列表展示样式设置
     */
    public void setupAddressAdapter(WheelAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        // Each call installs a new item click listener on the given adapter.
        this.adapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        this.adapter.setListener(new WheelAdapter.WheelItemClickListener<ListItem>() {
            @Override
            public void onItemClick(View view, int postion, ListItem item) {
                // A tap selects the item, updating the title and notifying the listener, then
                // collapses the panel with animation.
                selectItem(item, false);
                setExpand(false, true);
            }
        });
    }
}
