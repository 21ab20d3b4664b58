/*
 * Hosts a Cordova web page together with the native JS plugins that the page calls. onCreate reads
 * the page config from the Intent and runs Cordova's init(), which sets up appView and webView. It
 * then registers each plugin from PluginRegistry as a JavaScript interface, installs the page and
 * chrome clients, binds the progress and error views, and loads webConfig.key, falling back to
 * launchUrl when the key is empty. The jsPlugins map is shared by every lifecycle callback, which
 * fans each event out through PluginDispatcher, and onDestroy releases the interfaces, the plugins
 * and the JsHost in that order.
 */
package com.talbeno.hybrid.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbeno.hybrid.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import web.UrlFilter;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;

import listener.WebListener;

import org.apache.cordova.engine.SystemWebViewEngine;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;

import app.env.AppEnvironment;
import config.AppConf;
import app.bridge.JsApiImpl;
import jsbridge.JsHost;
import jsbridge.JsPlugin;
import jsbridge.PluginDispatcher;
import jsbridge.PluginRegistry;
import lifecycle.ActivityChecks;
import logging.Logger2;
import resume.ResumeChecks;
import ui.ActivityViews;
import ui.config.ParcelableConfig;

/**
 * Cordova Web 容器
 */

public class WebActivity extends CordovaActivity implements WebListener {

    public final String TAG = "WebActivity";

    public View progressView;
    public View errorView;
    public View refreshButton;
    public SystemWebView webView;
    /**
     * JS host created in initWebView and handed to every plugin; onDestroy disposes it and sets it
     * to null.
     */
    public JsHost disposable;
    /**
     * JS 插件集合
     */
    public final Map<String, JsPlugin> jsPlugins = new ArrayMap();

    public Handler handler = new Handler();

    /**
     * Latest page load percentage (0–100) reported by the chrome client; onProgressComplete hides
     * the overlay only when this equals 100.
     */
    public int loadProgress = 0;

    /**
     * Page settings from the launching Intent; its key is the URL that is loaded and reloaded, and
     * it must be set before initWebView because onReceivedTitle reads its clickable flag.
     */
    public ParcelableConfig webConfig;

    /**
     *  隐藏错误显示
     */
    public final Runnable hideErrorRunnable = this::runHideErrorContent;

    /**
     * One-shot flag read in restoreFocusIfNeeded; it is cleared after the history is cleared.
     */
    public boolean pendingPageFinish = false;

    public WebListener activityListener;
    /**
     * Every name passed to addJsInterface, kept so removeJsInterfaces can unbind them all on
     * destroy.
     */
    public Set<String> jsInterfaceNames = new HashSet<>();

    public boolean pendingFocus = false;

    public Dialog errorDialog = null;

    public static boolean useCordovaEngine;

    /**
     * Prefix used by onReceivedError to decide whether a failed request belongs to this page.
     */
    public String currentUrl;

    /**
     * 在onCreate使用
     */
    public final void bindErrorViews() {
        // Views are looked up after ActivityViews.initViews, and any view missing from the layout
        // stays null; the show and hide helpers check for that.
        ActivityViews.initViews(this);
        progressView = findViewById(R.id.progress_content);
        errorView = findViewById(R.id.err_content);
        refreshButton = findViewById(R.id.btn_err_refresh);
        if (null != refreshButton) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows progress, reloads, then queues the error view to hide 2.5 s later; if
                    // the reload fails again, showErrorContent cancels that queued hide.
                    showLoadProgress();
                    reloadPage();
                    scheduleHideError();
                }
            });
        }


    }

    public final void initWebView() {
        // Interfaces must be bound before the first load so the page can reach them; onCreate
        // calls this before loadUrl.
        initJsPlugins();

        UrlFilter.configure(webView, false);
        SystemWebViewClient webViewClient = new SystemWebViewClient((SystemWebViewEngine) this.appView.getEngine()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger2.info(TAG, "onPageFinished->", url);
                // Each finished page load starts every plugin, clears history if a flag asks for
                // it, and hides the progress overlay.
                PluginDispatcher.startAll(jsPlugins.values());
                restoreFocusIfNeeded();
                hideLoadProgress();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger2.info(TAG, "onPageStarted->", url);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger2.verbose(TAG, "onReceivedError->ErrorCode=", error.getErrorCode(), " ,Desc=", error.getDescription());
            }
        };
        this.webView.setWebViewClient(webViewClient);
        // The host must exist before attachAll so each plugin receives a non-null JsHost and this
        // activity as its listener.
        disposable = new JsApiImpl(appView);
        activityListener = this;
        PluginDispatcher.attachAll(jsPlugins.values(), this, disposable, activityListener);
        SystemWebChromeClient chromeClient = new SystemWebChromeClient((SystemWebViewEngine) this.appView.getEngine()) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Stored so onProgressComplete can tell whether the load reached 100.
                loadProgress = newProgress;
                Logger2.verbose(TAG, "onProgressChanged->", newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webConfig.clickable) {
                    TextUtils.equals(title, "网页无法打开");
                }
                super.onReceivedTitle(view, title);
                Logger2.info(TAG, "onReceivedTitle->", title);
            }
        };
        this.webView.setWebChromeClient(chromeClient);

        if (null != webView) {
            PluginDispatcher.webSettingsAll(jsPlugins.values(), webView.getSettings());
        }
    }

    public boolean shouldRefreshOnResume() {
        return true;
    }

    /**
     * Clears back history once per raised flag: always for pendingFocus, but for pendingPageFinish
     * only in a non-production, debug build.
     */
    public void restoreFocusIfNeeded() {
        if (pendingFocus) {
            appView.clearHistory();
            pendingFocus = false;
        } else if(!AppEnvironment.isPro()&&pendingPageFinish && AppConf.debug){
            CordovaWebView engine1 = appView;
            if (null != engine1) {
                engine1.clearHistory();
            }
            pendingPageFinish = false;
        }

    }

    /**
     * Picks the same target as onCreate, webConfig.key if non-empty, else Cordova's launchUrl, and
     * tells the plugins about it before loading.
     */
    public void reloadPage() {
        Logger2.debug(TAG, "reload");
        String key = launchUrl;
        if (null != webConfig && !TextUtils.isEmpty(webConfig.key)) {
            notifyPageStart(webConfig.key);
            key = webConfig.key;
        } else {
            notifyPageStart(launchUrl);
        }
        loadUrl(key);
    }


    public final void removeJsInterfaces() {
        if (null != this.webView) {
            // Iterates a snapshot of the names; the set itself keeps its entries afterwards.
            Set<String> tn = new HashSet<>(this.jsInterfaceNames);
            for (String name : tn) {
                WebView webView = this.webView;
                if (null != webView) {
                    webView.removeJavascriptInterface(name);
                }
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    public final void addJsInterface(String name, JsPlugin plugin) {
        // A null name or plugin is logged and skipped, so nothing is bound or recorded.
        if (null == name || null == plugin) {
            Logger2.error(TAG, "addJavascriptInterface Error.");
            return;
        }
        Logger2.info(TAG, "JsPlugin Name=", name, " Class->", plugin.getClass().getName());
        this.webView.addJavascriptInterface(plugin, name);
        // Recorded only after a successful bind, so removeJsInterfaces unbinds only the names that
        // were added.
        jsInterfaceNames.add(name);
    }

    public final void initSystemUi() {
        ActivityViews.setupSystemUi(this);
    }

    /**
     * 显示错误内容
     */
    public void showErrorContent() {
        Logger2.debug(TAG, "showErrorContent");
        // Cancels any pending hide from a refresh click so the error view isn't hidden right after
        // it is shown.
        webView.removeCallbacks(this.hideErrorRunnable);
        View webContent = this.webView;
        if (null != webContent) {
            webContent.setVisibility(View.INVISIBLE);
        }
        View errorContent = this.errorView;
        if (null != errorContent) {
            errorContent.setVisibility(View.VISIBLE);
        }
    }

    public final void checkNetworkState(boolean isActive, boolean isVisible) {
        if (!ActivityChecks.isAlive(this)) {
            // Only acts when ActivityChecks.isAlive reports false; the two flags aren't read.
            dismissDialog();
        }
    }

    /**
     * 获取焦点
     */
    @Override
    public void requestWebFocus() {
        this.appView.getView().requestFocusFromTouch();
    }

    /**
     * 显示错误信息
     */
    @Override
    public void displayError(String title, String message, final String button, final boolean isReload) {
        // Only the title, message and button are logged; the error view is shown whatever the
        // arguments are.
        Logger2.info(TAG, "displayError->title=", title, " message=", message, " button=", button);
        showErrorContent();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public CordovaWebView makeWebView() {
        // Also stores the SystemWebView so initWebView and the view helpers can use it directly.
        webView = findViewById(R.id.cordova_webview);
        if (useCordovaEngine) {
            return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        } else {
            return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        Logger2.verbose(TAG, "onMessage->id=", id, " data=", data);
        return super.onMessage(id, data);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        Logger2.verbose(TAG, "onReceivedError->errorCode=", errorCode, " description=", description, " failingUrl=", failingUrl);
        if (errorCode == -6) {
            onProgressComplete();
        }
        if (!(errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) || TextUtils.isEmpty(failingUrl) || !failingUrl.startsWith(this.currentUrl)) {
            super.onReceivedError(errorCode, description, failingUrl);
            return;
        }
        showErrorContent();
        hideLoadProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        PluginDispatcher.activityResultAll(jsPlugins.values(), requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A "__data" extra carries a full ParcelableConfig; otherwise the "__URL" string is
        // wrapped in a new config.
        if (getIntent().hasExtra("__data")) {
            this.webConfig = intent.getParcelableExtra("__data");
        } else {
            String url = intent.getStringExtra("__URL");
            webConfig = new ParcelableConfig(url);
        }

        setContentView(R.layout.lib_hybrid_activity_web);
        // 在 setContentView 之后调用 init
        init();

        Logger2.verbose(TAG, "onCreate-->hashCode = ", hashCode());
        initWebView();
        // Runs after initWebView, so the views are looked up only once the page clients are
        // installed.
        bindErrorViews();
        initSystemUi();
        this.currentUrl = webConfig.key;
        Logger2.info(TAG, "url-->", this.currentUrl);

        showLoadProgress();
        String key = launchUrl;
        if (!TextUtils.isEmpty(webConfig.key)) {
            notifyPageStart(webConfig.key);
            key = webConfig.key;
        } else {
            notifyPageStart(launchUrl);
        }
        loadUrl(key);
    }

    @Override
    public void onDestroy() {
        // 解除应用中添加的JavaScript接口
        removeJsInterfaces();
        // Interfaces are unbound before plugins are destroyed and the map is cleared, so the page
        // can't call into a destroyed plugin; the host is disposed last, just before Cordova's own
        // teardown.
        PluginDispatcher.destroyAll(jsPlugins.values());
        jsPlugins.clear();
        dismissDialog();
        if (null != this.disposable) {
            this.disposable.dispose();
            this.disposable = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the page history first and finishes the activity only when there is
            // nothing to go back to; the key is always consumed.
            boolean isBack = appView.canGoBack();
            Logger2.verbose(TAG, "canGoBack=", isBack);
            if (isBack) {
                this.appView.backHistory();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        PluginDispatcher.pauseAll(jsPlugins.values());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.verbose(TAG, "onRequestPermissionsResult->requestCode=", requestCode);
        PluginDispatcher.permissionResultAll(jsPlugins.values(), requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        PluginDispatcher.resumeAll(jsPlugins.values());
        // Both checks are overridable hooks that return true here, so a subclass can skip or
        // adjust the network check on resume.
        if (isResumeCheckEnabled()) {
            if (!ResumeChecks.isBlocked(this)) {
                boolean isActive = shouldRefreshOnResume();
                checkNetworkState(isActive, true);
            }
        }
    }

    public boolean isResumeCheckEnabled() {
        return true;
    }


    /**
     * Dismisses and drops the dialog only when it is showing and the activity is no longer alive;
     * onDialogDismissed is called in every case.
     */
    public final void dismissDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            if (!ActivityChecks.isAlive(this)) {
                errorDialog.dismiss();
                errorDialog = null;
            }
        }
        onDialogDismissed();
    }

    public void onDialogDismissed() {

    }

    public void notifyPageStart(final String key) {
        // Keys starting with "javascript" are not broadcast to plugins as page starts.
        if (!key.startsWith("javascript")) {
            PluginDispatcher.messageAll(jsPlugins.values(), key);
        }
    }

    public void scheduleHideError() {
        Logger2.debug(TAG, "hideErrorContent");
        // Posted on the web view so showErrorContent can cancel it through removeCallbacks on the
        // same view.
        this.webView.postDelayed(this.hideErrorRunnable, 2500);
    }

    private void runHideErrorContent() {
        hideErrorContentTask();
    }

    public final void hideErrorContentTask() {
        Logger2.debug(TAG, "hideErrorContentTask");
        View webContent = this.webView;
        if (null != webContent) {
            webContent.setVisibility(View.VISIBLE);
        }
        View errorContent = this.errorView;
        if (null != errorContent) {
            errorContent.setVisibility(View.GONE);
        }
    }

    public final void onProgressComplete() {
        if (loadProgress == 100) {
            hideLoadProgress();
        }
    }

    public void hideLoadProgress() {
        Logger2.debug(TAG, "hideLoadProgress");
        View progressContent = this.progressView;
        if (null != progressContent) {
            progressContent.setVisibility(View.GONE);
        }
    }

    public void showLoadProgress() {
        Logger2.debug(TAG, "showLoadProgress");
        View progressContent = this.progressView;
        if (null != progressContent) {
            progressContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始 JS 插件
     */
    public final void initJsPlugins() {
        Logger2.debug(TAG, "initJsPlugin");
        WebView webView = this.webView;
        // Each registry entry is created with its no-argument constructor and exposed under its
        // registry key; a class that fails to instantiate is logged and skipped, and the other
        // plugins are still loaded.
        Map<String, Class<? extends JsPlugin>> plugins = PluginRegistry.getInstance().getPlugins();
        if (!plugins.isEmpty()) {
            Set<String> set = plugins.keySet();
            for (String key : set) {

                Class<? extends JsPlugin> value = plugins.get(key);
                try {
                    JsPlugin jsPlugin = value.newInstance();
                    if (jsPlugin instanceof JsPlugin) {
                        jsPlugins.put(key, jsPlugin);
                        addJsInterface(key, jsPlugin);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
