/*
 * Exit confirmation dialog with left and right buttons, an optional close icon and a title that
 * has a default value. onCreate inflates the layout and wires the views through initViews. A
 * button click is passed to an OnDialogButtonListener with a left/right flag; with no listener
 * set, the click just dismisses the dialog. setTitle only stores the text, so it shows only if it
 * is called before onCreate runs initViews. Window animations are held off while focus is lost and
 * restored 300 ms after focus returns.
 */
package app.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.ui.dialogs.OnDialogButtonListener;
import com.talbeno.chat.R;
import util.DialogUtils;

public class ExitDialog extends Dialog implements View.OnClickListener  {

    public String tag = "ExitDialog";

    public OnDialogButtonListener listener;  //dialog监听器--用于回调说明dialog点击何种按钮


    public View leftButton;
    public View rightButton;
    public TextView titleView;

    public View closeButton;

    public CharSequence title = "退出课程";


    public boolean animationEnabled = true; // 启用动画效果
    public int savedWindowAnimations = 0; // 保存Window原始动画

    public ExitDialog(Context context) {
        this(context, 0);
    }

    public ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    public OnDialogButtonListener getListener() {
        return listener;
    }

    /**
     * Both buttons and the title view are used without null checks, so the layout must contain
     * them; only the close icon is optional.
     */
    public final void initViews(View view) {
        leftButton = view.findViewById(R.id.aui_dialog_btn_left);
        rightButton = view.findViewById(R.id.aui_dialog_btn_right);

        titleView = view.findViewById(R.id.title_bar_title);
        closeButton = view.findViewById(R.id.iv_dialog_close);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleView.setText(title);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissSafely(ExitDialog.this);
                }
            });
        }
    }

    /**
     * 设置动画效果开关
     *
     * @param enabled true-启用动画，false-禁用动画
     * @return 链式调用，返回 this
     */
    public ExitDialog setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        return this;
    }

    /**
     * dialog按钮监听器
     *
     * @param listener
     */
    public ExitDialog setListener(OnDialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Ids matching neither button are ignored.
        int viewId = v.getId();
        OnDialogButtonListener tmpListener = this.getListener();

        try {
            // Listener exceptions are caught and printed so a failing callback does not crash the
            // click handler. When a listener is present, dismissing is left to it.
            if (viewId == com.talbeno.ffui.R.id.aui_dialog_btn_left) {
                if (tmpListener != null) {
                    tmpListener.onButtonClick(true, this); //回调说明点击的是第1个button
                } else {
                    this.dismiss();
                }
            } else if (viewId == com.talbeno.ffui.R.id.aui_dialog_btn_right) {
                if (tmpListener != null) {
                    tmpListener.onButtonClick(false, this);//回调说明点击的是第2个button
                } else {
                    this.dismiss();
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

//------------------- override method---------------------------------------------------


    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0)); //去除背景
        View v = View.inflate(getContext(), R.layout.chat_dialog_exit_layout, null);
        setContentView(v);
        initViews(v);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i(tag, "onWindowFocusChanged-->" + hasFocus);

        // 动态控制动画效果
        if (animationEnabled) {
            // On focus loss, the current animation style is saved and cleared so the dialog does
            // not animate while covered. On regaining focus it is restored after 300 ms. A saved
            // value of 0 means nothing is restored.
            if (hasFocus) {
                // 延迟恢复动画
                if (savedWindowAnimations != 0) {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getWindow().setWindowAnimations(savedWindowAnimations);
                        }
                    }, 300); // 延迟300ms恢复动画
                }
            } else {
                // 保存原始动画并暂时禁用动画
                savedWindowAnimations = getWindow().getAttributes().windowAnimations;
                getWindow().setWindowAnimations(0);
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the field is updated here. The title view is filled from this field in initViews,
        // so a call made after creation does not change the visible title.
        this.title = title;
    }
}
