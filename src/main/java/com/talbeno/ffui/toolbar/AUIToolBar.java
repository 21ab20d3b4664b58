/*
 * A toolbar view that inflates a layout with a back image, a title and right-side text and image,
 * and exposes them to callers. All constructors lead to the four-argument one, which calls
 * initView once. The setters null-check each child, so if the layout lacks a child, the matching
 * calls do nothing. Back clicks go through dispatchBackClick, which first passes a non-empty
 * backLink to the onBackLinkSelected hook and then calls the caller's listener.
 */
package com.talbeno.ffui.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeno.ffui.R;

import logging.Logger2;

/**
 * <pre>
 *      AUI风格的ToolBarView
 *
 * </pre>
 */

public class AUIToolBar extends FrameLayout {


    public final String tag = "AUIToolBar";

    public View rootView;
    public ImageView backImageView;
    public TextView titleView;

    public ImageView rightImgView;
    public TextView rightTextView;


    //回退链接
    public String backLink;


    public AUIToolBar(Context context) {
        this(context, null);
    }

    public AUIToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUIToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    /**
     * initView runs only after the superclass constructor, so every view field is still null
     * during super(...).
     */
    public AUIToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // With attachToRoot true, inflate returns the root it was given. rootView is therefore
        // this toolbar itself, not the layout's top view.
        View view = LayoutInflater.from(context).inflate(R.layout.aui_tool_bar, this, true);
        this.rootView = view;

        if (rootView != null) {
            backImageView = rootView.findViewById(R.id.aui_toolbar_back);
            titleView = rootView.findViewById(R.id.aui_toolbar_title);

            rightTextView = rootView.findViewById(R.id.aui_toolbar_right);
            rightImgView = rootView.findViewById(R.id.aui_toolbar_right_img);

            if (backImageView != null && titleView != null) {
                Logger2.log(tag, "AUIToolBar Init OK");

            }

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
     * Because the listener is wrapped, the back-link hook still fires when listener is null. This
     * only happens after this method has been called, since the back image has no click listener
     * otherwise.
     */
    public void setBackOnClickListener(OnClickListener listener) {
        if (backImageView != null)
            backImageView.setOnClickListener(v ->
                    AUIToolBar.this.dispatchBackClick(listener, v));
    }

    @Override
    public void setBackground(Drawable background) {
        // Background changes are dropped until initView has assigned rootView, including any made
        // from the superclass constructor.
        if (rootView != null) {
            super.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (rootView != null) {
            super.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (rootView != null) {
            super.setBackgroundResource(resid);
        }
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


    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
            // The selected state lets a TextView with marquee ellipsizing scroll, so a long title
            // can scroll instead of being cut off.
            titleView.setSelected(true);
        }
    }

    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
            titleView.setSelected(true);
        }
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * setTextSize(float) takes scaled sp units, so passing 16 gives 16sp, not 16 pixels.
     */
    public void setTitleSize(int size) {
        if (titleView != null) {
            titleView.setTextSize(size);
        }
    }
}
