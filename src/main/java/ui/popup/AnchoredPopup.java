/*
 * Shows an inflated layout in a non-focusable popup placed just above an anchor view and centered
 * on it horizontally. The constructor inflates and measures the layout with no size limits, so the
 * popup's natural width and height are known before it is ever shown, and showAnchored uses those
 * numbers to place it. One PopupWindow is created per instance and reused across show and dismiss,
 * and the key lets callers tag an instance.
 */
package ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ui.dialog.DialogDelegate;

/**
 * 锚定式弹窗
 */
public class AnchoredPopup implements DialogDelegate {

    private String tag = "AUIPopup";

    protected Context context;
    protected int[] location = new int[2];
    protected int contentWidth, contentHeight;
    protected PopupWindow popupWindow;
    protected int gravity = Gravity.TOP;
    protected String key;

    private View contentView;

    public AnchoredPopup(Context context, int resource) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(resource, null);
        // Unspecified specs give the layout's natural size; showAnchored relies on these values,
        // so content whose size changes later is still placed using this first measurement.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentWidth = contentView.getMeasuredWidth();
        contentHeight = contentView.getMeasuredHeight();
        setupPopupWindow(contentView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public String getKey() {
        return key;
    }

    protected void setupPopupWindow(View contentView) {
        // The final false makes the popup non-focusable, so the window beneath keeps focus and key
        // input.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // With clipping off, the popup may extend past the screen edge when the anchor sits near
        // it.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        onContentViewInitialized(contentView);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 在view的中间稍上显示
     */
    public void showAnchored(View anchor) {

        anchor.getLocationInWindow(location);

        int[] xy = new int[2];
        anchor.getLocationOnScreen(xy);
        int anchorX = xy[0];
        int anchorY = xy[1];

        // Example: an anchor at screen x 100, y 500 and 200 wide, with content 80 by 60, gives x =
        // 100 + 100 - 40 = 160 and y = 500 - 60 = 440, so the popup's bottom edge meets the
        // anchor's top.
        int popupCenterX = anchorX + anchor.getWidth() / 2 - contentWidth / 2;
        int popupY = anchorY - contentHeight;

        int x = popupCenterX;
        int y = popupY;

        // A gravity of 0 makes x and y offsets from the top-left corner.
        popupWindow.showAtLocation(anchor, 0, x, y);
        popupWindow.update();
    }

}
