/*
 * Builds and shows a custom centred toast from a layout, with an optional icon, text colour and
 * tinted background frame. showInfo and showError pick fixed resources and go through postToast,
 * which moves the work onto the main thread through a handler on the main looper; showToast
 * cancels any toast still held, so only one is kept at a time.
 */
package app.toast;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbeno.ffui.R;

import compat.ColorCompat;
import util.DialogUtils;
import logging.Logger2;

public final class ToastPresenter {
    public Toast toast;
    public final Context context;
    public final Handler handler;

    public ToastPresenter(Context context) {
        this.context = context;
        // Bound to the main looper so that posted toasts are built on the UI thread.
        this.handler = new Handler(context.getMainLooper());
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void displayToast() {
        toast.show();
    }

    /**
     * A zero id in any of the last four arguments turns that feature off or falls back to a
     * default, as worked out in showToast.
     */
    public void postToast(final String text, final int duration, final int frameResId, final int frameColorResId, final int iconResId, final int textColor) {
        if (DialogUtils.isMainThread()) {
            showToast(text, duration, frameResId, frameColorResId, iconResId, textColor);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(text, duration, frameResId, frameColorResId, iconResId, textColor);
                }
            });
        }
    }

    public void showToast(String text, int duration, int backgroundId, int colorId, int iconId, int textColor) {
        if (toast != null) {
            cancel();
        }
        Logger2.info("Toast", text);

        toast = new Toast(context);

        View view = LayoutInflater.from(context).inflate(R.layout.aui_toast_layout, null);
        ImageView iconView = view.findViewById(R.id.toast_icon);
        TextView textView = view.findViewById(R.id.toast_text);
        if (iconId != 0) {
            iconView.setBackgroundResource(iconId);
            // Icons on the white info background are tinted black; on any other background they
            // keep their own colour.
            if (colorId == R.color.aui_toast_info_white_background) {
                iconView.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK));
            }
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (textColor != 0) {
            textView.setTextColor(ColorCompat.getColor(context, textColor));
        }
        textView.setText(text);
        final Drawable colorDrawable;
        // A nonzero frame is tinted with colorId's colour, or left untinted if colorId is 0; with
        // no frame the default frame is used untinted, because Color.TRANSPARENT is 0 and
        // buildBackground skips the filter for 0.
        if (backgroundId != 0) {
            int frameColor = 0;
            if (colorId != 0) {
                frameColor = ColorCompat.getColor(context, colorId);
            }
            colorDrawable = buildBackground(context, backgroundId, frameColor);
        } else {
            colorDrawable = buildBackground(context, R.drawable.aui_toast_bg_frame, Color.TRANSPARENT);
        }

        view.setBackground(colorDrawable);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (DialogUtils.isMainThread()) {
            toast.show();
        } else {
            toast.getView().post(() -> {
                displayToast();
            });
        }
    }

    /**
     * Long error toast with the error icon and background, keeping the layout's own text colour.
     */
    public void showError(String text) {
        postToast(text, Toast.LENGTH_LONG, R.drawable.aui_toast_bg_radius, R.color.aui_toast_error_background, R.drawable.aui_toast_ic_error_outline_white, 0);
    }

    public Drawable buildBackground(Context context, int frameId, int color) {
        Drawable frameDrawable = ColorCompat.getDrawable(context, frameId);
        // SRC_IN paints the colour only where the frame is opaque, keeping its shape; a zero
        // colour or missing drawable returns the frame unchanged, which may be null.
        if (color != 0 && frameDrawable != null) {
            ColorFilter filter = new PorterDuffColorFilter(color,
                    PorterDuff.Mode.SRC_IN);
            frameDrawable.setColorFilter(filter);
        }
        return frameDrawable;
    }

    public void showInfo(String text) {
        postToast(text, Toast.LENGTH_LONG, R.drawable.aui_toast_bg_radius, R.color.aui_toast_info_background, 0, 0);
    }
}
