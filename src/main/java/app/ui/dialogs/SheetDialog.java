/*
 * Bottom-sheet version of the delegate-driven dialog. onCreate inflates the delegate's layout into
 * contentView, passes it to bindView, then locks the sheet expanded and not draggable. dismiss
 * lets the delegate's onCancel veto the close, with no delay handling. show calls markStart after
 * the sheet appears. Without a delegate no content is set and only a debug line is logged.
 */
package app.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import delegate.DialogDelegate;
import logging.Logger2;

public class SheetDialog extends BottomSheetDialog {
    public String tag = "UISheetDialog";


    public DialogDelegate delegate; //委托类
    public View contentView; //Dialog层View

    public boolean animationEnabled = true; // 启用动画效果

    public int savedWindowAnimations = 0; // 保存Window原始动画

    public SheetDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Bind errors are printed and logged rather than rethrown, so onCreate still reaches the
     * behavior setup.
     */
    public void dispatchViewVisit(View view) {
        if (delegate != null) {
            try {
                delegate.bindView(this, view);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(tag, "initView onViewVisit Error ", e);
            }
        }
    }


    @Override
    public void dismiss() {
        Logger2.debug(tag, "dismiss");
        if (delegate != null) {
            if (delegate.onCancel(this) ) {
                return;
            }
        }
        super.dismiss();
    }

    public SheetDialog setDelegate(DialogDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        if (delegate != null) {
            // Uses the delegate's layout id directly; unlike BaseDialog there is no default layout
            // to fall back on.
            contentView = View.inflate(this.getContext(), delegate.getLayoutResId(), null);
            this.setContentView(contentView);

            dispatchViewVisit(contentView);
        } else {
            Logger2.debug(tag, "layoutId=0 Error. ");
        }

        BottomSheetBehavior<FrameLayout> behavior = getBehavior();
        // With dragging disabled and the state forced to expanded, the user cannot swipe the sheet
        // down.
        behavior.setDraggable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.debug(tag, "onWindowFocusChanged-->"+hasFocus);

        // 动态控制动画效果
        if (animationEnabled) {
            // Saves and clears the animation style on focus loss, and restores it 300 ms after
            // focus returns if a nonzero style was saved.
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
    public void show() {
        Logger2.debug(tag, "show");
        super.show();
        if (delegate != null) {
            delegate.markStart();
        }
    }
}
