/*
 * Android web-page activity configured entirely by its launch extras: start builds the intent, and
 * the setupHook override reads "_full_screen", "_enable_bridge" and "_title" to set up the
 * toolbar, an optional immersive full-screen window with a keyboard panel, and title tracking. The
 * autoTitle flag set in setupHook decides whether onTitleReceived replaces the toolbar title, and
 * keyboardPanel, created only in full-screen mode, receives configuration changes.
 */
package com.talbeno.hybrid.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talbeno.ffui.toolbar.AUIToolBar;
import com.talbeno.hybrid.R;

import keyboard.WebKeyboardPanel;
import logging.Logger2;
import systembar.SystemBarHelper;

public class AppTheWebActivity extends AppWebActivity {

    public AUIToolBar toolBar;
    public boolean     autoTitle     = false;
    public boolean     fullScreen2   = false;
    public boolean     bridgeEnabled = false;
    public WebKeyboardPanel keyboardPanel;

    /**
     * The title goes in only when non-null, so a null title turns on autoTitle. Extras are added
     * last, so a bundle holding "_title" or "__URL" overwrites the values set here.
     */
    public static void start(Activity context, String url, String titleText, Bundle extras) {
        Intent i = new Intent(context, AppTheWebActivity.class);
        i.putExtra("__URL", url);
        if (titleText != null) i.putExtra("_title", titleText);
        if (extras != null) i.putExtras(extras);
        context.startActivity(i);
    }

    @Override
    public void setupHook() {
        Intent i = getIntent();

        fullScreen2 = i.getBooleanExtra("_full_screen", false);
        bridgeEnabled = i.getBooleanExtra("_enable_bridge", false);

        toolBar = (AUIToolBar) findViewById(R.id.app_tool_bar);
        if (fullScreen2) {
            Window window = getWindow();
            // Without translucent support the window flags are skipped, and full-screen mode only
            // hides the toolbar.
            if (SystemBarHelper.isTranslucentSupported(this)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // The panel is built only in full-screen mode, so keyboardPanel stays null otherwise
            // and onConfigurationChanged skips it.
            if (keyboardContainer != null) {
                keyboardPanel = new WebKeyboardPanel(this, keyboardContainer);

                keyboardPanel.setPanelContainer(keyboardContainer);
            }
        }

        if (toolBar != null) {
            toolBar.setVisibility(fullScreen2 ? View.GONE : View.VISIBLE);

            // Without an explicit title, follow the page title
            if (!i.hasExtra("_title")) {
                autoTitle = true;
            }
            // autoTitle follows hasExtra, not emptiness: start(ctx, url, "", null) sets "_title"
            // to "", which leaves the toolbar blank and page titles ignored.
            String titleText = i.getStringExtra("_title");
            if (TextUtils.isEmpty(titleText)) {
                toolBar.setTitle("");
            } else {
                toolBar.setTitle(titleText);
            }
            toolBar.setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back steps through web history first; for example, after two page loads the
                    // first press returns to the first page. The activity finishes only when there
                    // is no webView or no history.
                    if (webView != null) {
                        boolean canGoBack = webView.canGoBack();
                        Logger2.debug(logTag, "canGoBack=", canGoBack);
                        if (canGoBack) {
                            webView.goBack();
                            return;
                        }
                    }
                    AppTheWebActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onTitleReceived(String title) {
        // Page titles are dropped when the launcher supplied "_title" or the layout has no
        // toolbar.
        if (autoTitle && toolBar != null) {
            toolBar.setTitle(title);
        }
    }

    @Override
    public boolean isInterceptEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_activity_app_the_web;
    }

    @Override
    public boolean shouldSetupSystemBars() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (keyboardPanel != null) {
            keyboardPanel.handleConfigurationChange(newConfig);
        }
    }

    @Override
    public boolean isJsPluginEnabled() {
        // Follows the "_enable_bridge" extra, which is false unless the launcher sets it. Read
        // from the intent: the plugins are registered before setupHook sets bridgeEnabled.
        return getIntent().getBooleanExtra("_enable_bridge", false);
    }
}
