/*
 * Shows a notice-only version dialog: it fills a title and the change text from a VersionData and
 * closes when OK is tapped, without downloading anything. As in the progress dialog, versionData
 * must be set before show, because onCreate finds the views and then calls bindData.
 */
package app.updater;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppState;

import compat.ColorCompat;

import vip.myaitalk.myai.updater.R;
import vip.myaitalk.myai.updater.entity.VersionData;

import drawable.DrawableUtils;

/**
 * App版本升级
 */
public class UpdateTipDialog extends Dialog implements View.OnClickListener {
    public ImageView topImage;
    public Button okButton;
    public TextView updateInfoText;
    public TextView titleText;
    public View betaTipView;
    /**
     * Default only: onCreate replaces it with the lib_updater_btn_color resource before bindData
     * uses it.
     */
    public int buttonColor = Color.parseColor("#00C3EE");
    public int topBgRes = R.mipmap.lib_update_app_top_blue_bg;
    public VersionData versionData;

    public UpdateTipDialog(Context context) {
        super(context, R.style.UpdateAppDialog);
    }

    /**
     * Same dp-to-pixel rounding as the progress dialog; for example, 4 dp at density 3.0 gives
     * 12.5, which truncates to 12. If reading the density throws, the dp value is returned
     * unchanged.
     */
    public final int dpToPx(float dpValue) {
        try {
            float density = AppState.getContext().getResources().getDisplayMetrics().density;
            return (int) (dpValue * density + 0.5f);
        } catch (Exception e) {
            return (int) dpValue;
        }
    }

    /**
     * The style is applied even without versionData; the texts, beta tip and listener are set only
     * when versionData is present.
     */
    public final void bindData() {
        applyDefaultStyle();

        if (versionData != null) {
            // The title always comes from the tip string resource; no version name is formatted
            // into it.
            String title = getContext().getString(R.string.version_dialog_title_tip);

            String versionName = versionData.getVersionName();
            String info = versionData.getModifyContent();

            updateInfoText.setText(info);

            titleText.setText(title);

            if (versionData.getUpdateStatus() == 3) {
                if (betaTipView != null) {
                    betaTipView.setVisibility(View.VISIBLE);
                }
            }

            bindListeners();
        }
    }

    /**
     * Only okButton gets this listener here, which is the view the btn_ok branch of onClick
     * handles.
     */
    public final void bindListeners() {
        okButton.setOnClickListener(this);
    }

    public final void applyDefaultStyle() {
        applyColors(buttonColor, topBgRes);
    }

    public final void applyColors(int buttonColor, int topBgRes) {
        topImage.setImageResource(topBgRes);
        okButton.setBackground(DrawableUtils.createRoundedBackground(dpToPx(4), buttonColor));
    }

    public void setTopBgRes(int topBgRes) {
        this.topBgRes = topBgRes;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setVersionData(VersionData versionData) {
        this.versionData = versionData;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * OK and ignore just dismiss. Close also stores a time 86,400,000 ms (one day) ahead under
     * "UPDATER_TIME" when AppState.provider exists.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_ok) {
            dismiss();

        } else if (i == R.id.iv_close) {
            if (AppState.provider != null) {

                long holdTips = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
                AppState.provider.putString("UPDATER_TIME", String.valueOf(holdTips));
            }
            dismiss();

        } else if (i == R.id.tv_ignore) {
            dismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.lib_update_app_dialog_tip, null);
        setContentView(view);

        View topLayout = view.findViewById(R.id.ll_top);
        updateInfoText = view.findViewById(R.id.tv_update_info);

        titleText = view.findViewById(R.id.tv_title);
        okButton = view.findViewById(R.id.btn_ok);
        topImage = view.findViewById(R.id.iv_top);
        betaTipView = view.findViewById(R.id.tv_beta_tip);
        // Replaces any color set through setButtonColor before show, since bindData applies the
        // field right after.
        buttonColor = ColorCompat.getColor(AppState.getContext(), R.color.lib_updater_btn_color);

        bindData();

        // 0 is a fully transparent color, leaving only the top image visible behind the header.
        topLayout.setBackgroundColor(0);

    }
}
