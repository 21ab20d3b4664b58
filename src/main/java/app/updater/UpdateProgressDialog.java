/*
 * Shows an update prompt built from a VersionData, downloads the package when the OK button is
 * tapped and then turns that button into an install button. Callers set versionData (and
 * optionally the colors) before the dialog is shown, because onCreate finds the views and then
 * calls bindData, which styles the views, fills the texts and attaches the click listeners. The
 * downloadTask and apkFile fields carry the download state between onClick, the download callbacks
 * and showInstallButton. Closing cancels any running download and stores a time one day ahead
 * under "UPDATER_TIME" in AppState.provider.
 */
package app.updater;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppState;

import compat.ColorCompat;

import com.king.app.updater.download.DownloadTask;
import com.king.app.updater.http.OkHttpManager;

import com.king.app.updater.listener.DownloadListener;

import install.ApkInstaller;

import java.io.File;

import text.StringUtils;

import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.updater.AppUpdaterCompat;
import vip.myaitalk.myai.updater.R;
import vip.myaitalk.myai.updater.entity.VersionData;
import vip.myaitalk.myai.updater.view.NumberProgressBar;

import logging.Logger2;

import drawable.DrawableUtils;

/**
 * App版本升级
 */
public class UpdateProgressDialog extends Dialog implements View.OnClickListener {
    public ImageView topImage;
    public Button okButton;
    public ImageView closeButton;
    public LinearLayout closeLayout;
    public TextView updateInfoText;
    public TextView ignoreText;
    public TextView titleText;
    public NumberProgressBar progressBar;
    public View betaTipView;
    /**
     * Non-null while a download is in progress; onClick creates it only when it is null, and
     * onError sets it back to null.
     */
    public DownloadTask downloadTask;
    /**
     * Set by the download's onFinish; once set, bindData shows the install button instead of the
     * download button.
     */
    public File apkFile;
    public String logTag = "VersionTopDialog";
    /**
     * Default only: onCreate replaces it with the lib_updater_btn_color resource before bindData
     * reads it.
     */
    public int buttonColor = Color.parseColor("#00C3EE");
    public int topBgRes = R.mipmap.lib_update_app_top_blue_bg;
    public VersionData versionData;

    public UpdateProgressDialog(Context context) {
        super(context, R.style.UpdateAppDialog);
    }

    /**
     * Converts dp to whole pixels with the app context's density, rounding half up; for example, 4
     * dp at density 2.75 gives 11.0 + 0.5 = 11.5, which truncates to 11. If reading the density
     * throws, the dp value is returned unscaled.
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
     * Needs the views found in onCreate. The colors are always applied, but the texts, visibility
     * and listeners are set only when versionData is non-null.
     */
    public final void bindData() {
        applyDefaultStyle();

        if (versionData != null) {
            String title = getContext().getString(R.string.version_dialog_title);
            String versionName = versionData.getVersionName();
            // A size of 0 or less becomes "", so no size line is shown; a size of 25 gives the
            // prefix line "新版本大小：25MB\n".
            String fileSize = versionData.getFileSize() > 0 ? String.valueOf(versionData.getFileSize()) : "";
            String desc = versionData.getModifyContent();
            String sizeInfo = "";

            if (!TextUtils.isEmpty(fileSize) && !TextUtils.equals(fileSize, "0")) {
                sizeInfo = StringUtils.concat("新版本大小：", fileSize, "MB\n");
            }

            // The description is passed through AppUpdaterCompat.normalizeText and placed after
            // the size line; with no description, only the size line (possibly empty) is shown.
            String info = !TextUtils.isEmpty(desc) ? sizeInfo + AppUpdaterCompat.normalizeText(desc) : sizeInfo;
            updateInfoText.setText(info);

            // If the title resource is empty, the version name is formatted into the fallback
            // question instead.
            title = TextUtils.isEmpty(title)
                    ? String.format("是否升级到%s版本？", versionName)
                    : title;

            titleText.setText(title);

            // A constrained update hides the close area and blocks back and outside-touch cancel,
            // so the dialog can only be left through the OK flow.
            if (versionData.isConstraint()) {
                closeLayout.setVisibility(View.GONE);
                setCancelable(false);
            }

            ignoreText.setVisibility(versionData.isShowIgnoreVersion() ? View.VISIBLE : View.GONE);

            if (versionData.getUpdateStatus() == 3) {
                if (betaTipView != null) {
                    betaTipView.setVisibility(View.VISIBLE);
                }
            }

            // Listeners are bound before the install check so that showInstallButton's listener
            // replaces the download listener on okButton when a package is already downloaded.
            bindListeners();

            if (apkFile != null) {
                showInstallButton(apkFile);
            }
        }
    }

    public final void bindListeners() {
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ignoreText.setOnClickListener(this);
    }

    public final void applyDefaultStyle() {
        applyColors(buttonColor, topBgRes);
    }

    public final void applyColors(int buttonColor, int topBgRes) {
        topImage.setImageResource(topBgRes);
        // Rounded background with a 4 dp corner radius, converted to pixels by dpToPx.
        okButton.setBackground(DrawableUtils.createRoundedBackground(dpToPx(4), buttonColor));
        progressBar.setProgressTextColor(buttonColor);
        progressBar.setReachedBarColor(buttonColor);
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

    /**
     * Hides the progress bar and replaces okButton's listener, so later taps install the package
     * instead of starting a download. The click checks the apkFile field but installs the apk
     * argument, using the package name plus ".fileProvider" as the content authority.
     */
    public final void showInstallButton(File apk) {
        progressBar.setVisibility(View.GONE);
        okButton.setText(R.string.version_install_button);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apkFile != null) {
                    String authority = getContext().getPackageName() + ".fileProvider";
                    ApkInstaller.install(getContext(), apk, authority);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the same listener serves the OK button, the close icon and
        // the ignore text.
        int i = v.getId();
        if (i == R.id.btn_ok) {

            final Dialog dialog = this;
            final NumberProgressBar barRef = progressBar;

            // A second tap while a download is running does nothing, because a task already
            // exists.
            if (downloadTask == null) {
                downloadTask = new DownloadTask.Builder()
                        .setUrl(versionData.getDownloadUrl())
                        .setContext(getContext())
                        .setListener(new DownloadListener() {
                            @Override
                            public void onProgress(long current, long total, boolean isChunked) {

                                // Fraction of bytes received; for example, 512 of 2048 gives 0.25,
                                // which is shown as 25 on a 0–100 bar. Updates are skipped when
                                // total is 0 or less, or when the dialog is no longer showing.
                                float progress = (float) current / (float) total;
                                Logger2.logMessage(logTag, String.format("onProgress:%d/%d", current, total));

                                if (dialog != null) {
                                    if (dialog.isShowing() && barRef != null && total > 0) {
                                        int process = Math.round(progress * 100f);
                                        barRef.setProgress(process);
                                        barRef.setMax(100);
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {
                                super.onError(error);
                                // Clearing the task lets the next OK tap start a new download.
                                downloadTask = null;

                                if (dialog != null) {
                                    if (dialog.isShowing() && barRef != null) {
                                        okButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onFinish(File file) {
                                // Keeps the file so that a later bindData call also shows the
                                // install button.
                                apkFile = file;
                                showInstallButton(apkFile);
                            }
                        })
                        .build(new OkHttpManager(APIClient.getInstance().getOkHttpClient()));

                downloadTask.start();
            }

        } else if (i == R.id.iv_close) {
            if (downloadTask != null) {
                downloadTask.cancel();
            }
            if (AppState.provider != null) {

                // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the stored value is the current time
                // plus one day, saved as a string.
                long holdTips = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
                AppState.provider.putString("UPDATER_TIME", String.valueOf(holdTips));
            }
            dismiss();

        } else if (i == R.id.tv_ignore) {
            // Ignore only closes the dialog; it neither cancels a download nor stores a time.
            dismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.lib_update_app_dialog, null);
        setContentView(view);

        View topLayout = view.findViewById(R.id.ll_top);
        updateInfoText = view.findViewById(R.id.tv_update_info);

        titleText = view.findViewById(R.id.tv_title);
        okButton = view.findViewById(R.id.btn_ok);
        progressBar = view.findViewById(R.id.npb);

        closeButton = view.findViewById(R.id.iv_close);
        closeLayout = view.findViewById(R.id.ll_close);
        topImage = view.findViewById(R.id.iv_top);
        ignoreText = view.findViewById(R.id.tv_ignore);
        betaTipView = view.findViewById(R.id.tv_beta_tip);
        // Overwrites any color given through setButtonColor before show, since bindData reads the
        // field right after this.
        buttonColor = ColorCompat.getColor(AppState.getContext(), R.color.lib_updater_btn_color);

        bindData();

        // Color value 0 is fully transparent, so the top area shows only topImage.
        topLayout.setBackgroundColor(0);

    }
}
