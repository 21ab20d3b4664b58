/*
 * Shows an overlay while audio is recorded. It inflates a portrait or landscape layout chosen by
 * the adaptive_direction attribute, plays a frame animation while shown, and swaps its background
 * for the normal, cancel and countdown states. show and hide are the paired entry points, and hide
 * resets the tip text and background to the normal state.
 */
package com.talbeno.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbeno.chat.R;

import logging.Logger2;

public class RecordView extends RelativeLayout {

    public String TAG = "RecordView";

    public ImageView animImageView;

    public TextView tipTextView;

    /**
     * setStatus compares states by value, and any other value leaves the background unchanged.
     */
    public static int STATE_NORMAL = 1;
    public static int STATE_CANCEL = 2;
    public static int STATE_COUNTDOWN = 3;

    public int adaptiveDirection;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs);

    }

    /**
     * Reuses the MaterialView styleable to read adaptive_direction, so the value 2 selects the
     * landscape layout.
     */
    public void initLayout(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialView);
        adaptiveDirection = typedArray.getInt(R.styleable.MaterialView_adaptive_direction, 1);
        typedArray.recycle();
        View view = LayoutInflater.from(getContext()).inflate(adaptiveDirection == 2 ? R.layout.chat_record_stat_view_land : R.layout.chat_record_stat_view, RecordView.this, true);
        animImageView = view.findViewById(R.id.iv_record_anim);
        tipTextView = view.findViewById(R.id.tv_rv_state_tip);
        // The normal-state background is applied at creation.
        setBackgroundResource(R.drawable.chat_record_tip_layer_bg);
    }

    /**
     * The animation start is posted to the view's message queue rather than run inline.
     */
    public void show() {
        setVisibility(VISIBLE);
        if (animImageView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Unlike MaterialView's loader, this uses the image's drawable, not its
                    // background, and it must be an AnimationDrawable.
                    AnimationDrawable anim = (AnimationDrawable) animImageView.getDrawable();
                    if (!anim.isRunning()) {
                        anim.start();
                    }
                }
            });
        }
    }

    public void hide() {
        // INVISIBLE keeps the overlay's layout space, unlike GONE.
        setVisibility(INVISIBLE);
        if (animImageView != null) {
            AnimationDrawable anim = (AnimationDrawable) animImageView.getDrawable();
            if (anim.isRunning()) {
                anim.stop();
            }
        }
        // Resetting the tip and background here means the next show starts in the normal state.
        tipTextView.setText(R.string.chat_record_tip_send_undo);
        setBackgroundResource(R.drawable.chat_record_tip_layer_bg);
    }

    public void setStatus(int status) {
        Logger2.logValues(TAG, "setStatus-->", status);
        if (status == STATE_NORMAL) {
            setBackgroundResource(R.drawable.chat_record_tip_layer_bg);
        } else if (status == STATE_CANCEL) {
            setBackgroundResource(R.drawable.chat_record_tip_layer_cancel_bg);
        } else if (status == STATE_COUNTDOWN) {
            setBackgroundResource(R.drawable.chat_record_tip_layer_countdown_bg);
        }
    }

    public void setTextTip(int resId) {
        if (tipTextView != null) {
            tipTextView.setText(resId);
        }
    }

    public void setTextTip(String text) {
        if (tipTextView != null) {
            tipTextView.setText(text);
        }
    }

    /**
     * Logs every visibility change, including those made by show and hide.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Logger2.log(this.TAG, "setVisibility");
    }
}
