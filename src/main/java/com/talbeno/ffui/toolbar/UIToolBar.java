/*
 * A top toolbar view that inflates a layout with a back image, a title and right-side text and
 * image, then styles it from the UIToolBar XML attributes: background, title color, title size and
 * title text. All constructors lead to a single initView call. rootView is the inner view found by
 * id, and the later setters null-check each child. Back clicks pass a non-empty backLink to
 * onBackLinkSelected before the caller's listener runs.
 */
package com.talbeno.ffui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeno.ffui.R;

import logging.Logger2;

/**
 * <pre>
 *      UIToolBar
 *      通常用于顶部的结构
 *      UI版本的ToolBar
 * </pre>
 */

public class UIToolBar extends FrameLayout {
    public final String tag = "UIToolBar";

    public View rootView;
    public ImageView backImageView;
    public TextView titleView;

    public ImageView rightImgView;
    public TextView rightTextView;

    //回退链接
    public String backLink;

    public UIToolBar(Context context) {
        this(context, null);
    }

    public UIToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public UIToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);

    }

    private void dispatchBackClick(OnClickListener listen, View v) {
        if (!TextUtils.isEmpty(backLink)) {
            onBackLinkSelected(backLink);
        }
        if (listen != null) {
            listen.onClick(v);
        }
    }


    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_tool_bar_layout, this, true);
        // The inflate result is this toolbar itself, but rootView is the inner view with id
        // ui_tool_bar. If that view is missing, no attributes are applied and every child field
        // stays null.
        this.rootView = view.findViewById(R.id.ui_tool_bar);

        if (rootView != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UIToolBar);
            Drawable background = typedArray.getDrawable(R.styleable.UIToolBar_uiBackground);
            // The title color falls back to opaque white. The size falls back to -1, which marks
            // it as unset so the layout's own size is kept.
            int titleColor = typedArray.getColor(R.styleable.UIToolBar_uiTitleColor, 0xFFFFFFFF);
            int titleSize = typedArray.getDimensionPixelSize(R.styleable.UIToolBar_uiTitleSize, -1);
            String title = typedArray.getString(R.styleable.UIToolBar_uiTitleText);


            backImageView = rootView.findViewById(R.id.ui_toolbar_back);

            titleView = rootView.findViewById(R.id.ui_toolbar_title);

            rightTextView = rootView.findViewById(R.id.ui_toolbar_right);
            rightImgView = rootView.findViewById(R.id.ui_toolbar_right_img);

            if (backImageView != null && titleView != null) {
                Logger2.log(tag, "AUIToolBar Init OK");
            }

            if (background != null) {
                // The uiBackground drawable goes on the inner rootView, while setBackground on the
                // toolbar changes the outer FrameLayout.
                rootView.setBackground(background);
            }

            titleView.setTextColor(titleColor);
            if (titleSize > -1) {
                // getDimensionPixelSize already returns pixels, so the size is set in PX. For
                // example, 18sp at density 2 and font scale 1 is 36 px; passed as sp, it would
                // scale again to 72 px.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }

            if (title != null) {
                titleView.setText(title);
            }


            // Recycled only on this branch, once all attributes have been read. The TypedArray
            // must not be used after this.
            typedArray.recycle();

        } else Logger2.log(tag, "AUIToolBar Error Not find Layout res");


    }


    /**
     * An empty hook that receives backLink before the back listener runs. Override it to act on
     * the link.
     */
    public void onBackLinkSelected(String link) {

    }


    public ImageView getBackImageView() {
        return backImageView;
    }

    public String getBackLink() {
        return backLink;
    }

    public ImageView getRightImgView() {
        return rightImgView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getView() {
        return rootView;
    }

    public void setBackLink(String backLink) {
        this.backLink = backLink;
    }

    /**
     * The back-link hook fires even with a null listener, but only after this method has been
     * called, since the back image has no click listener otherwise.
     */
    public void setBackOnClickListener(OnClickListener listener) {
        if (backImageView != null)
            backImageView.setOnClickListener(v ->
                    dispatchBackClick(listener, v));
    }


    public void setRightImgOnClickListener(OnClickListener listener) {
        if (rightImgView != null) {
            rightImgView.setOnClickListener(listener);
        }
    }

    public void setRightOnClickListener(OnClickListener listener) {
        if (rightTextView != null) {
            rightTextView.setOnClickListener(listener);
        }
    }


    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
            // The selected state lets a marquee-ellipsized title scroll instead of staying cut
            // off.
            titleView.setSelected(true);
        }
    }
}
