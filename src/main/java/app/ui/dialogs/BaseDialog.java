/*
 * Base dialog whose layout, view binding and closing can be supplied by a DialogDelegate. The
 * constructor makes it non-cancelable. onCreate inflates the delegate's layout, or
 * defaultLayoutId, keeps it as contentView and hands it to the delegate's bindView. show records
 * showTime and calls markStart. dismiss uses that time to keep the dialog open until the
 * delegate's delay has passed, and lets onCancel veto the close. Window animations pause while
 * focus is lost.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import delegate.DialogDelegate;
import util.DialogUtils;
import logging.Logger2;

public class BaseDialog extends Dialog {

    public String tag = "UIDialog";

    public long showTime; //显示的时间

    public View contentView;  //contentView视图

    public DialogDelegate delegate; //委托类

    public boolean animationEnabled = true; // 启用动画效果

    public int savedWindowAnimations = 0; // 保存Window原始动画

    public int defaultLayoutId = 0;



    public BaseDialog(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }

    /**
     * 延迟dismiss执行
     */
    private void dismissDelayed() {
        dismissInternal();
    }

    /**
     * 内部关闭方式
     */
    public void dismissInternal() {
        Logger2.debug(tag,"dismissAsDelayed");
        // Runs when the posted delayed close fires and does nothing if the dialog is no longer
        // active. Here onCancel's return value is ignored, so the dialog closes regardless.
        if (DialogUtils.isActive(this)) {
            try {
                if (delegate != null) {
                    delegate.onCancel(this);
                }
            } catch (Exception err) {
                err.printStackTrace();
            }

            super.dismiss();
        }
    }


    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        if (delegate != null) {

            // With zero delay, onCancel returning true keeps the dialog open. Otherwise the
            // remaining time is the delay minus the time since show. For example, a 2000 ms delay
            // on a dialog shown 500 ms ago posts the close 1500 ms later. Once the delay has
            // passed, or there is no content view, control falls through to onCancel and the
            // dialog closes now.
            if (delegate.getDelay() == 0) {
                if (delegate.onCancel(this)) {
                    return;
                }
                super.dismiss();
                return;
            } else {
                try {
                    long dismissDelay = delegate.getDelay();
                    long showDuration = System.currentTimeMillis() - showTime;
                    long delaySnapshot = dismissDelay - showDuration;

                    if (showDuration < dismissDelay) {
                        View view = getContentView();
                        if (view != null && delaySnapshot > 0) {
                            view.postDelayed(() -> dismissDelayed(), delaySnapshot);
                            return;
                        }
                    }
                } catch (Exception exx) {
                    exx.printStackTrace();
                }
            }

            if (delegate.onCancel(this)) { //dismiss执行委托事件
                return;
            }
        }

        // Reached with no delegate, or when onCancel returned false.
        super.dismiss();
    }

    /**
     * 初始化窗口
     */
    public final void setupWindow(){
        // Called from the constructor, so every instance starts non-cancelable unless a caller
        // re-enables it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void dispatchViewVisit(View view) {
        if (delegate != null) {
            // Delegate errors while binding views are logged and not rethrown, so onCreate still completes.
            try {
                delegate.bindView(this, view);
            } catch (Exception e) {
                // 记录异常，不抛出
                Log.e(tag, "bindView failed", e);
            }
        }
    }


    public BaseDialog setDelegate(DialogDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /**
     * 继承处理
     * @param saveInstanceState 保存数据
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // A nonzero delegate layout id takes precedence over defaultLayoutId.
        int showViewId = this.defaultLayoutId;

        if (delegate != null) {
            if (delegate.getLayoutResId() != 0) {
                showViewId = delegate.getLayoutResId();
            }
        }

        View v = View.inflate(getContext(), showViewId, null);
        contentView = v;
        setContentView(v);

        dispatchViewVisit(v);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i(tag, "onWindowFocusChanged-->"+hasFocus);

        // 动态控制动画效果
        if (animationEnabled) {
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
    public void show(){
        super.show();
        // showTime is taken after super.show, so the dismiss delay counts from when the dialog
        // appeared.
        showTime = System.currentTimeMillis();
        if (delegate != null) {
            delegate.markStart();
        }
    }
}
