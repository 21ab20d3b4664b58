/*
 * A lesson toolbar that inflates a landscape layout when adaptive_direction is 2 and a portrait
 * layout otherwise. It shows the connection status, the title, a mode label in dev builds only,
 * and a speech-speed chooser. The chooser uses an AUIWheelView supplied from outside:
 * bindWheelView must run before setupSpeed, which dereferences it. setupSpeed builds the speed
 * options from RemoteConfig, preselects the saved value, and keeps speed equal to the chosen value
 * plus the configured offset, reporting that sum through the callback on each selection.
 * handleBack lets the host close an expanded wheel before treating back as a normal back press.
 */
package com.talbeno.chat.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.AppState;
import app.env.AppEnvironment;
import callback.StateListener;
import callback.result.ResultCallback;
import com.talbeno.chat.R;
import com.talbeno.ffui.wheel.AUIWheelView;
import ui.adapter.WheelAdapter;

import config.RemoteConfig;

import model.ListItem;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * Description :课程工具栏
 */
public class LessonToolbar extends RelativeLayout {

    // 1竖屏，2横屏
    public int adaptiveDirection;

    /**
     * This holds the selected list value plus talk_speed_offset, not the raw value. It stays 1
     * until setupSpeed runs.
     */
    public float speed = 1f;

    // 连接服务器状态
    public View statusView;
    // 倍速选择
    public TextView speedView;
    // 倍速箭头
    public View speedArrow;
    // 模式
    public TextView modeView;
    // 滚轮
    public AUIWheelView wheelView;
    // 倍速回调
    public ResultCallback<Float> speedCallback;

    public LessonToolbar(Context context) {
        this(context, null);
    }

    public LessonToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LessonToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialView);
        adaptiveDirection = typedArray.getInt(R.styleable.MaterialView_adaptive_direction, 1);
        typedArray.recycle();
        Logger2.logValue("ToolbarEvent", "adaptiveDirection=", adaptiveDirection);
        initView();
    }

    public void bindWheelView(AUIWheelView wheelView) {
        Logger2.log("ToolbarEvent", "bindWheelView");
        // Must be called before setupSpeed; the speed-arrow click toggles whatever is bound here.
        this.wheelView = wheelView;
    }

    public void initView() {
        Logger2.log("ToolbarEvent", "initView");
        LayoutInflater.from(getContext())
                .inflate(adaptiveDirection == 2 ? R.layout.chat_material_toolbar_land
                        : R.layout.chat_material_toolbar, this, true);
        statusView = findViewById(R.id.view_status);
        modeView = (TextView) findViewById(R.id.tv_lesson_mode);
        speedView = (TextView) findViewById(R.id.tv_speed_chooser);
        speedArrow = findViewById(R.id.iv_speed_arrow);
    }

    public boolean handleBack() {
        Logger2.log("ToolbarEvent", "onBackEvent");
        // Returns true only when it consumed the back press by collapsing an expanded wheel.
        if (wheelView != null && wheelView.isExpanded()) {
            wheelView.setExpand(false, true);
            return true;
        }
        return false;
    }

    public float getSpeed() {
        return speed;
    }

    public void setMode(final String mode) {
        // Outside the dev environment the mode label is never changed.
        if (!AppEnvironment.isDev())
            return;

        if (modeView != null) {
            if (TextUtils.equals(mode, "cn")) {
                modeView.setText(R.string.chat_lesson_mode_bi);
                modeView.setVisibility(View.VISIBLE);
            } else {
                // Other modes clear the text but leave the view's visibility as it is.
                modeView.setText("");
            }
        }
    }

    public void setPortrait(boolean isPortrait) {
        // Only the portrait-layout variant is recoloured; in landscape this does nothing.
        if (adaptiveDirection != 2) {
            // Any failing lookup or cast throws, and the catch silently skips the rest of the
            // recolouring.
            try {
                TextView titleView = (TextView) findViewById(R.id.tv_lesson_title);
                TextView speedTextView = (TextView) findViewById(R.id.tv_speed_chooser);
                ImageView speedArrowView = (ImageView) findViewById(R.id.iv_speed_arrow);
                TextView settingTextView = (TextView) findViewById(R.id.ll_setting);
                TextView exitTextView = (TextView) findViewById(R.id.layout_exit_lesson);

                int black = Color.parseColor("#202244");
                int gray = Color.parseColor("#808080");

                if (titleView != null) {
                    titleView.setTextColor(isPortrait ? black : Color.WHITE);
                }

                if (speedTextView != null) {
                    speedTextView.setTextColor(isPortrait ? black : Color.WHITE);
                }

                if (speedArrowView != null) {
                    speedArrowView.setImageTintList(isPortrait ? ColorStateList.valueOf(Color.parseColor("#2c2c2c")) : ColorStateList.valueOf(Color.WHITE));
                }

                if (settingTextView != null) {
                    settingTextView.setTextColor(isPortrait ? Color.BLACK : Color.WHITE);
                    settingTextView.setBackgroundTintList(isPortrait ? ColorStateList.valueOf(gray) : ColorStateList.valueOf(Color.WHITE));
                }

                if (exitTextView != null) {
                    exitTextView.setTextColor(isPortrait ? Color.BLACK : Color.WHITE);
                    exitTextView.setBackgroundTintList(isPortrait ? ColorStateList.valueOf(gray) : ColorStateList.valueOf(Color.WHITE));
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置服务器连接状态
     */
    public void setStatus(boolean connected) {
        Logger2.logValue("ToolbarEvent", "setStatus-->", connected);
        if (this.statusView != null) {
            // The drawable shows the connected state when true and the idle state otherwise.
            statusView.setBackgroundResource(connected ? R.drawable.chat_client_state_connected : R.drawable.chat_client_state_idle);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        Logger2.logText("ToolbarEvent", "setTitle-->", title);
        TextView titleView = (TextView) findViewById(R.id.tv_lesson_title);
        if (titleView != null) {
            titleView.setText(title);
            // Selecting the TextView lets a marquee ellipsize setting scroll a long title.
            titleView.setSelected(true);
        }
    }

    public void setTitleListener(OnClickListener listener) {
        View swichView = (TextView) findViewById(R.id.tv_lesson_title);
        if (swichView != null) {
            swichView.setOnClickListener(listener);
        }
    }

    public void setupSpeed(final ResultCallback<Float> valCallback) {
        Logger2.log("ToolbarEvent", "setupSpeed");

        this.speedCallback = valCallback;

        // When disabled, the saved user choice is neither read nor written.
        final boolean enableUser = RemoteConfig.getInstance().getBoolean("enable_user_speed", false);

        final float min_speed = RemoteConfig.getInstance().getFloat("talk_speed_default", 1.0f);
        final float increase_speed = RemoteConfig.getInstance().getFloat("talk_speed_offset", 0.25f);

        // The starting choice comes from talk_speed_default; the min_speed name does not limit the
        // list.
        float savedSpeed = min_speed;//默认倍速

        if (enableUser) {
            //开启用户调整:校验下倍速原始值是否有效
            try {
                String savedValue = AppState.provider.getString("talk_speed_user_setting", "1.00");
                // A missing preference falls back to "1.00", and a parse failure keeps the remote
                // default.
                savedSpeed = Float.parseFloat(savedValue);
            } catch (Exception e) {
            }
        }

        List<ListItem> speedList = new ArrayList<>();
        float max_speed = RemoteConfig.getInstance().getFloat("talk_speed_max", 1.3f);
        float base_speed = RemoteConfig.getInstance().getFloat("talk_speed_min", 0.5f);
        float step_speed = RemoteConfig.getInstance().getFloat("talk_speed_step", 0.1f);

        ListItem selectedItem = null;
        // Both sides are formatted to two decimals, so float drift in the loop, such as 1.0999999,
        // still matches a saved "1.10".
        String savedValue = String.format("%.2f", savedSpeed);//获取倍速值
        // The options run downward from max while i stays above base. With the defaults that gives
        // 1.30, 1.20, 1.10 and so on. Because i accumulates float error, whether a value right
        // next to base_speed is included depends on rounding.
        for (float i = max_speed; i > base_speed; i -= step_speed) {
            String value = String.format("%.2f", i);
            ListItem item = new ListItem(value, value);
            speedList.add(item);

            if (TextUtils.equals(value, savedValue)) {
                selectedItem = item;
            }
        }

        if (selectedItem == null) {
            // If the saved value is not among the options, the label shows 1.00 and speed becomes
            // 1.00 plus the offset.
            selectedItem = new ListItem("1.00", "1.00");
        }

        WheelAdapter adapter = new WheelAdapter(getContext(), speedList);
        adapter.setSelected(selectedItem);
        // Options are laid out in a grid four columns wide.
        wheelView.setupAddressAdapter(adapter, new GridLayoutManager(getContext(), 4));
        wheelView.setOnSelectAreaListener(new StateListener() {
            @Override
            public void onStateChanged(boolean expanded) {
                // The arrow animates over 200 ms from its current angle, to 0 when the wheel is
                // expanded and to -90 when it is collapsed.
                ObjectAnimator animator = ObjectAnimator.ofFloat(speedArrow, "rotation", speedArrow.getRotation(), expanded ? 0f : -90f);
                animator.setDuration(200);
                animator.start();
            }

            @Override
            public void onEvent(ListItem item) {
                speedView.setText(String.format("语速: %s", item.getName()));
                try {
                    String value = item.getValue();
                    float speedValue = Float.parseFloat(value);
                    // With the default offset, choosing 1.00 sets speed to 1.25, and that value
                    // goes to the callback. The preference stores the raw 1.0, so a later
                    // setupSpeed can match it back to the list.
                    speed = speedValue + increase_speed;
                    Logger2.logDetail("ToolbarEvent", "onSelect:", speedValue);
                    if (enableUser) {
                        AppState.provider.putString("talk_speed_user_setting", Float.toString(speedValue));
                    }

                    if (speedCallback != null) {
                        speedCallback.onResult(speed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Setup sets the label and speed but does not call the callback; callers read the starting
        // value with getSpeed.
        speedView.setText(String.format("语速: %s", selectedItem.getName()));
        speedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wheelView != null)
                    wheelView.toggle();
            }
        });

        try {
            String value = selectedItem.getValue();
            // A parse failure leaves speed at its previous value.
            speed = Float.parseFloat(value) + increase_speed;
        } catch (Exception e) {
        }
    }
}
