/*
 * Entry screen that gates startup on privacy consent. If PrivacyState reports earlier agreement,
 * it initialises ScreenAdaption, logs orientation and display metrics, and after 2000 ms redirects
 * to HomeActivity and finishes. Otherwise it shows a non-cancelable dialog whose text links three
 * phrases to the agreement, privacy and permission URLs. One button only finishes the splash. The
 * other initialises screen adaption, notifies AppState.helper of acceptance and continues home.
 * Every route home goes through launchHomeAndFinish.
 */
package vip.myaitalk.myai.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import app.adaption.AdaptionUtils;
import app.adaption.ScreenAdaption;

import app.AppState;

import navigation.Navigator;

import app.ui.dialogs.OnDialogButtonListener;

import privacy.PrivacyState;

import span.LinkSpan;

import vip.myaitalk.myai.R;
import vip.myaitalk.myai.app.HomeActivity;

import logging.Logger2;

import app.dialog.SimpleDialogBuilder;

public class SplashActivity extends AppCompatActivity {

    public final String logTag = "SplashActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!PrivacyState.isAgreed(this)) {
            showPrivacyDialog();
        } else {
            ScreenAdaption.getInstance().init(this);

            Logger2.logValues(logTag, "isLandscape-->", AdaptionUtils.isLandscape(this));
            Logger2.logValues(logTag, "isPortrait-->", AdaptionUtils.isPortrait(this));
            Logger2.logArgs(logTag, "displayInfo-->", ScreenAdaption.getInstance().getDisplayInfo(this));
            Logger2.logValues(logTag, "screenInches-->", ScreenAdaption.getInstance().getScreenInches(this));

            // A Handler built with no Looper uses the current thread's, which is the main thread
            // in onCreate, so the redirect runs on the UI thread 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    continueToHome(SplashActivity.this);
                }
            }, 2000);
        }
    }

    public final void showPrivacyDialog() {
        SimpleDialogBuilder dialogBuilder = new SimpleDialogBuilder();

        dialogBuilder.setTitleRes(this, R.string.privacy_policy);
        dialogBuilder.setTitleAppearance(R.style.title_dialog);

        String content = getString(R.string.prohibit_bangding_phone_privacy);

        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        String a = getString(R.string.prohibit_bangding_app);
        String b = getString(R.string.prohibit_bangding_privacy);//隐私协议
        String c = getString(R.string.prohibit_bangding_black);
        int color = Color.parseColor("#27B6F8");

        sp.clearSpans();//清除可能重复的。
        // Each phrase must appear in content: indexOf returns -1 otherwise, and setSpan rejects a
        // negative start. Only the first occurrence is linked. For content "Read Terms now" and a
        // = "Terms", the span covers 5 to 10.
        int indexOfA = content.indexOf(a);
        sp.setSpan(new LinkSpan(getString(R.string.url_user_agreement), color), indexOfA, indexOfA + a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int indexOfB = content.indexOf(b);
        sp.setSpan(new LinkSpan(getString(R.string.url_privacy), color), indexOfB, indexOfB + b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int indexOfC = content.indexOf(c);
        sp.setSpan(new LinkSpan(getString(R.string.url_permission), color), indexOfC, indexOfC + c.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialogBuilder.setSpannedContent(sp);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setLeftTextRes(this, R.string.text_left);
        dialogBuilder.setRightTextRes(this, R.string.agree);
        dialogBuilder.setContentGravity(Gravity.LEFT);
        dialogBuilder.setActionListener(new OnDialogButtonListener() {
            @Override
            public void onButtonClick(boolean confirmed, Dialog dialog) {
                dialog.dismiss();
                // A true confirmed flag finishes the splash without going home; false runs the
                // acceptance path below.
                if (confirmed) {
                    finish();
                } else {
                    ScreenAdaption.getInstance().init(SplashActivity.this);

                    AppState.helper.onPrivacyAccepted();
                    SplashActivity.continueToHome(SplashActivity.this);
                }
            }
        });

        dialogBuilder.show(this);
    }

    /**
     * Static wrapper that delegates to launchHomeAndFinish; both the timer and the dialog call it.
     */
    public static void continueToHome(final SplashActivity that) {
        that.launchHomeAndFinish();
    }

    public final void launchHomeAndFinish() {
        // Skipped when Navigator already reports a redirect for this activity, so repeated calls
        // don't launch HomeActivity twice or finish again.
        if (!Navigator.isRedirected(this)) {
            Navigator.redirect(this, HomeActivity.class);
            finish();
        }
    }
}
