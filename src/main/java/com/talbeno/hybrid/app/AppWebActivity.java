/*
 * Hosts a DWebView page inside a FragmentActivity. onCreate resolves the launch URL, inflates the
 * layout, wires the WebView clients and JS plugins, binds the progress and error views, and loads
 * the URL with a cache-busting t parameter. Load failures and certain page titles swap the WebView
 * for an error view, whose refresh button reloads the launch URL and hides the error after 2.5
 * seconds unless another error cancels that. Web file choosers go through a storage permission
 * request and an image picker, and the chosen file URI is handed to the stored upload callback.
 * Plugins built from PluginRegistry are exposed to JavaScript under their registry names and get
 * the activity's pause, resume, result, permission and destroy events through PluginDispatcher,
 * while fullScreen is shared between the chrome client and back handling.
 */
package com.talbeno.hybrid.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.talbeno.hybrid.R;
import com.talbeno.permission.basis.PermissionCallback;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import process.ProcessUtils;
import app.adaption.AdaptionUtils;
import app.bridge.DsBridgeJsApi;
import app.webview.WebViewInfo;
import app.AppState;
import app.env.AppEnvironment;
import web.intercept.RequestInterceptor;
import web.intercept.WebInterceptor;
import jsbridge.JsHost;
import jsbridge.JsPlugin;
import jsbridge.PluginDispatcher;
import jsbridge.PluginRegistry;
import logging.Logger2;
import permission.util.PermissionUtils;
import model.ColorItem;
import dialog.PermissionRequest2;
import permstatus.PermissionStatus;
import picker.PickerCameraInterceptor;
import picker.PickerCompressEngine;
import picker.PickerCropEngine;
import picker.PickerImageEngine;
import picker.PickerPaths;
import picker.PickerSandboxEngine;
import ui.SystemBarUtils;
import webview.url.SchemeDispatcher;
import webview.url.UrlHandler;
import app.util.CollectionUtils;
import web.LaunchUrlProvider;
import web.UrlFilter;
import wendu.dsbridge.DWebView;

/**
 * 内嵌WebView的Activity基类。
 * <p>
 * 处理：WebView初始化、页面加载进度、错误页、全屏视频、文件上传（图片选择器）、
 * 文件下载、JS Bridge插件、生命周期，以及{@link UrlHandler}集成（非http(s)链接交给UrlHandler分发）。
 *
 * <h3>子类扩展点</h3>
 * <ul>
 *   <li>{@link #getLayoutId()} - 覆盖以自定义布局</li>
 *   <li>{@link #shouldSetupSystemBars()} / {@link #setupSystemBars()} - 覆盖以自定义状态栏</li>
 *   <li>{@link #getUrlHandler()} - 覆盖以使用自定义UrlHandler（默认：{@link SchemeDispatcher}）</li>
 *   <li>{@link #isJsPluginEnabled()} / {@link #isInterceptEnabled()} / {@link #setupHook()}</li>
 * </ul>
 */
public class AppWebActivity extends FragmentActivity {
  //----------------------------------------------Fields----------------------------------------------

  public final String logTag = this.getClass().getSimpleName();
  /**
   * Counts automatic reloads after connection-reset errors; onReceivedError retries while it is
   * below 3 and sets it back to 0 when it gives up.
   */
  public int reloadRetryCount = 0;

  /**
   * Receivers listed here are unregistered in onDestroy through unregisterReceivers, where any
   * failure to unregister is swallowed.
   */
  public List<BroadcastReceiver> receivers = new ArrayList<>();
  public List<String> pendingStrings = new ArrayList<>();
  public JsHost bridge;
  public View progressView;
  public View errorView;
  /**
   * Last value from onProgressChanged, 0 to 100; hideLoadProgressIfDone hides the progress view
   * only when it equals exactly 100.
   */
  public int progress = 0;

  public boolean loaded = false;

  /**
   * JsPlugin实例映射（名称 → 处理器）。了解详情参阅 {@link PluginDispatcher}。
   */
  public final Map<String, JsPlugin> plugins = new ArrayMap<>();

  /**
   * Filled by addJsInterface; removeJsInterfaces walks these names to detach both the platform
   * interface and the DWebView object on destroy.
   */
  public Set<String> jsInterfaceNames = new HashSet<>();
  public View refreshButton;
  /**
   * Assigned in onCreate from R.id.webview before setupWebView runs; most methods use it without a
   * null check, so the layout must contain that id.
   */
  public DWebView webView;
  public ViewGroup keyboardContainer;
  public boolean ready = false;

  /**
   * WebChromeClient of this page.
   * Handles: console messages, custom views (video), file chooser, permissions, etc.
   */
  public WebChromeClient chromeClient;

  /**
   * Permission dialog, dismissed by {@link #dismissPermissionDialog()}.
   */
  public Dialog permissionDialog = null;

  //----------------------------------------------Configuration----------------------------------------------

  /**
   * Request interceptor used in shouldInterceptRequest.
   */
  public RequestInterceptor interceptor;

  /**
   * Controls whether JS bridge plugins are registered. Default true.
   */
  public boolean isJsPluginEnabled() {
    // Read once in registerJsPlugins during onCreate; returning false leaves plugins empty, so
    // every later PluginDispatcher call gets an empty collection.
    return true;
  }

  /**
   * Controls whether requests are passed to the interceptor. Default true.
   */
  public boolean isInterceptEnabled() {
    // Checked on every intercepted request rather than once, so an override can switch
    // interception on or off while the page runs.
    return true;
  }

  /**
   * Controls whether the system bars are set up in bindViews(). Default true.
   */
  public boolean shouldSetupSystemBars() {
    return true;
  }


  //----------------------------------------------Override Methods----------------------------------------------

  /**
   * Setup system bars. Called in onCreate.
   */
  public void setupSystemBars() {
    // Called from onCreate after setupHook, regardless of shouldSetupSystemBars, which only
    // governs the immersive setup in bindViews.
    SystemBarUtils.setupStatusBar(this);
  }


  /**
   * Hook point for subclass initialization.
   * Called within onCreate after bindViews() and before load.
   */
  public void setupHook() {

  }


  /**
   * Used by the refresh button after reloadPage: if no error arrives within 2500 ms the error view
   * is hidden, while showErrorContent removes this pending runnable so a fresh failure keeps the
   * error view up.
   */
  public void scheduleHideErrorContent() {
    Logger2.log(logTag, "hideErrorContent");
    webView.postDelayed(hideErrorRunnable, 2500);
  }

  /**
   * Restores the normal state with the WebView visible and the error view gone; both are
   * null-checked because a custom layout may lack the error view.
   */
  public final void hideErrorContentView() {
    Logger2.log(logTag, "hideErrorContentTask");
    if (webView != null) {
      webView.setVisibility(View.VISIBLE);
    }
    if (this.errorView != null) {
      this.errorView.setVisibility(View.GONE);
    }
  }

  /**
   * Kept as one field instance so postDelayed and removeCallbacks refer to the same Runnable; a
   * new lambda per call could not be cancelled by showErrorContent.
   */
  public final Runnable hideErrorRunnable = AppWebActivity.this::onHideErrorTimeout;

  private void onHideErrorTimeout() {
    hideErrorContentView();
  }

  /**
   * 绑定视图组件：加载进度、错误页及其刷新按钮。
   * <p>
   * {@link #shouldSetupSystemBars()}为true时先设置系统栏。
   * </p>
   */
  public final void bindViews() {
    // Immersive mode is applied here, apart from setupSystemBars, which onCreate calls later,
    // after setupHook.
    if (shouldSetupSystemBars()) {
      SystemBarUtils.setupImmersive(this);
    }

    Intent intent = getIntent();

    // These ids may be absent from a layout returned by an overriding getLayoutId, so the fields
    // can stay null and every user of them checks for null.
    progressView = findViewById(R.id.progress_content);
    errorView = findViewById(R.id.err_content);
    refreshButton = findViewById(R.id.btn_err_refresh);
    if (refreshButton != null) {
      refreshButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Order matters: show the progress view, start loading launchUrl with a new timestamp,
          // then schedule hiding the error view; the WebView stays invisible until that timer
          // fires or another error arrives.
          showLoadProgress();
          reloadPage();
          scheduleHideErrorContent();
        }
      });
    }
  }

  /**
   * 初始化WebView：配置设置、JS Bridge、WebViewClient/WebChromeClient。
   * <p>
   * 设置过程：
   * <ul>
   *   <li>注册JS插件（注册表到实例化到WebView注入）</li>
   *   <li>通过{@link UrlFilter#configure}应用WebView配置</li>
   *   <li>OnDownloadListener → onDownloadStart → download manager</li>
   *   <li>{@link DsBridgeJsApi}初始化并通过{@link PluginDispatcher#attachAll}附加</li>
   * </ul>
   * </p>
   */
  public final void setupWebView() {
    // Runs first so the plugin instances are in the plugins map before attachAll and
    // webSettingsAll below receive them.
    registerJsPlugins();

    // Created fresh each time setupWebView runs; shouldInterceptRequest reads it back through
    // getInterceptor.
    interceptor = new WebInterceptor();
    UrlFilter.configure(webView, false);

    // WebViewClient: error pages, request interception and UrlHandler support for custom schemes
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hides the progress view on every finished page, including one that already switched to
        // the error view.
        hideLoadProgress();
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger2.logValues(logTag, "onReceivedError 2-->errorCode=", errorCode);
        Logger2.logText(logTag, "onReceivedError 2-->description=", description);
        Logger2.logText(logTag, "onReceivedError 2-->failingUrl=", failingUrl);

        // A connect error also hides the progress view when progress has already reached 100,
        // before the branches below decide whether to show the error view.
        if (errorCode == ERROR_CONNECT) {
          checkLoadComplete(AppWebActivity.this);
        }
        // Host-lookup or connect failures, by code or by matching error text, show the error view
        // only when a failing URL is known; a connection reset with a timeout or connect code
        // takes the retry branch instead.
        if ((errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT
            || TextUtils.equals(description, "net::ERR_NAME_NOT_RESOLVED")
            || TextUtils.equals(description, "net::ERR_CONNECTION_ABORTED"))
            && !TextUtils.isEmpty(failingUrl)) {
          showErrorContent();
          hideLoadProgress();
        } else if ((errorCode == ERROR_TIMEOUT || errorCode == ERROR_CONNECT)
            && TextUtils.equals(description, "net::ERR_CONNECTION_RESET")) {
          // Retries the failing URL after 2 s up to three times: counts 0, 1 and 2 pass the check
          // and are incremented, and on the fourth reset the count is 3, so it goes back to 0 and
          // the error view is shown.
          if (getReloadRetryCount(AppWebActivity.this) < 3) {
            incrementReloadRetryCount(AppWebActivity.this);
            if (webView != null) {
              webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                  // Reloads failingUrl itself rather than launchUrl, so the timestamp parameter of
                  // the failed load is reused.
                  webView.loadUrl(failingUrl);
                }
              }, 2000);
            }
          } else {
            setReloadRetryCount(AppWebActivity.this, 0);
            if (!TextUtils.isEmpty(failingUrl)) {
              showErrorContent();
              hideLoadProgress();
            }
          }
        }
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger2.logValues(logTag, "onReceivedError-->errorCode=", error.getErrorCode());
        Logger2.logValues(logTag, "onReceivedError-->desc=", error.getDescription());
        Logger2.logText(logTag, "onReceivedError-->url=", request.getUrl().toString());
        try {
          // Only main-frame failures whose description starts with net::ERR switch to the error
          // view; subresource errors go to the default handling, as does any exception thrown
          // while reading the request or error.
          if (request.isForMainFrame() && (error.getErrorCode() == ERROR_HOST_LOOKUP
              || error.getErrorCode() != ERROR_UNKNOWN)
              && error.getDescription().toString()
              .startsWith("net::ERR")) {
            showErrorContent();
            hideLoadProgress();
            return;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        super.onReceivedError(view, request, error);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default implementation cancels the load
        super.onReceivedSslError(view, handler, error);
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // When the interceptor returns null or throws, the request falls back to the default
        // WebView handling.
        if (isInterceptEnabled()) {
          try {
            WebResourceResponse r = AppWebActivity.getInterceptor(AppWebActivity.this).interceptRequest(view, request);
            if (r != null) {
              return r;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        return super.shouldInterceptRequest(view, request);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL is consumed by returning true: a non-http(s) URL first goes to
        // getUrlHandler(), and if the handler declines, or for http(s) URLs, this WebView loads it
        // itself; a custom-scheme link that handleUrl accepts never reaches loadUrl.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
          // Non-HTTP scheme: dispatch to UrlHandler
          if (getUrlHandler().handleUrl(getActivity(), view, url)) {
            return true;
          }
          // If not handled, load it anyway as fallback
          view.loadUrl(url);
          return true;
        }
        // Regular URL: load in WebView
        view.loadUrl(url);
        return true;
      }

    });

    // JS Bridge
    bridge = new DsBridgeJsApi(webView);

    // Attaches the registered plugins to this activity and to the bridge created just above; it
    // relies on registerJsPlugins having filled plugins already.
    PluginDispatcher.attachAll(plugins.values(), AppWebActivity.this, bridge, null);
    // The custom-view fields below belong to this chrome client and track the one fullscreen video
    // view shown at a time.
    chromeClient = new WebChromeClient() {
      // Video full screen related
      public View customView;
      public WebChromeClient.CustomViewCallback customViewCallback;
      public FrameLayout customViewContainer;
      public FrameLayout.LayoutParams layoutParams;
      // End video related

      @Override
      public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Logger2.logValues(logTag, "console-->", message, "(" + sourceID, ":", lineNumber, ")");
      }

      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger2.logValues(logTag, "console-->", "[", consoleMessage.messageLevel(), "] ", consoleMessage.message(), "(", consoleMessage.sourceId(), ":", consoleMessage.lineNumber(), ")");
        return super.onConsoleMessage(consoleMessage);
      }

      @Override
      public void onHideCustomView() {
        Logger2.log(logTag, "onHideCustomView");
        try {
          // Nothing to undo when no fullscreen view is showing, for example on a second hide
          // request.
          if (customView == null) {
            return;
          }
          // Teardown reverses onShowCustomView: clear the window fullscreen flag, detach the
          // wrapper from the content frame, tell WebView the view is hidden, then clear the
          // fullScreen flag read by back handling.
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

          FrameLayout decor = (FrameLayout) AppWebActivity.this.findViewById(android.R.id.content);
          decor.removeView(customViewContainer);
          customView = null;
          customViewContainer = null;
          customViewCallback.onCustomViewHidden();
          customViewCallback = null;
          setFullScreen(AppWebActivity.this, false);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Grants the requested resources to the launched page's origin alone; other origins are denied
      @Override
      public void onPermissionRequest(final PermissionRequest request) {
        Uri launched = Uri.parse(launchUrl);
        if (TextUtils.equals(request.getOrigin().getScheme(), launched.getScheme())
            && TextUtils.equals(request.getOrigin().getAuthority(), launched.getAuthority())) {
          request.grant(request.getResources());
        } else {
          request.deny();
        }
        Logger2.logValues(logTag, "onPermissionRequest-->", request.getResources());
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Stored for hideLoadProgressIfDone, which the connect-error path of onReceivedError uses.
        progress = newProgress;
        Logger2.logValues(logTag, "onProgressChanged->", newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        Logger2.logText(logTag, "onReceivedTitle->", title);
        // These exact titles are treated as error pages: the error view is shown and neither super
        // nor onTitleReceived sees the title.
        if (TextUtils.equals(title, "网页无法打开") || TextUtils.equals(title, "404 Not Found")
            || TextUtils.equals(title, "502 Bad Gateway")) {
          showErrorContent();
        } else {
          super.onReceivedTitle(view, title);
          onTitleReceived(title);
        }
      }

      // Android 5.0+ file chooser
      @Override
      public boolean onShowFileChooser(WebView webView2, ValueCallback<Uri[]> fileChooserParams, WebChromeClient.FileChooserParams params) {
        // The callback is kept in uploadMessageArray and answered later from the permission result
        // or the image picker; returning true tells WebView this activity handles the chooser, and
        // the chooser params are not read.
        AppWebActivity.this.uploadMessageArray = fileChooserParams;
        requestStorageAccess(AppWebActivity.this);
        return true;
      }

      // Full screen video
      @Override
      public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Logger2.log(logTag, "onShowCustomView");
        try {

          // A show request while a view is already up only hides the current view and returns, so
          // the new view is not displayed.
          if (customView != null) {
            onHideCustomView();
            return;
          }
          // The video is wrapped in a MATCH_PARENT FrameLayout added on top of
          // android.R.id.content, leaving the WebView's own layout untouched.
          FrameLayout decor = (FrameLayout) AppWebActivity.this.findViewById(android.R.id.content);

          customView = view;
          layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          customViewContainer = new FrameLayout(AppWebActivity.this);
          customViewContainer.addView(customView, layoutParams);

          decor.addView(customViewContainer, layoutParams);

          customViewCallback = callback;

          // With fullScreen set, onBackPressed and onKeyDown leave the video instead of
          // navigating.
          setFullScreen(AppWebActivity.this, true);

          getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    };

    webView.setWebChromeClient(chromeClient);

    // Page-started downloads go through onDownloadStart to downloadFile, which receives only the
    // URL, Content-Disposition and MIME type.
    webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
    if (webView != null) {
      // Hands the plugin instances and the WebSettings to PluginDispatcher after
      // UrlFilter.configure has applied the base configuration.
      PluginDispatcher.webSettingsAll(plugins.values(), webView.getSettings());
    }

  }

  /**
   * This and the static helpers below give the anonymous clients access to activity state; each
   * setter returns the value it stored.
   */
  public static boolean setFullScreen(AppWebActivity appWebActivity, boolean b) {
    appWebActivity.fullScreen = b;
    return b;
  }

  public static void checkLoadComplete(AppWebActivity appWebActivity) {
    appWebActivity.hideLoadProgressIfDone();
  }

  public static int getReloadRetryCount(AppWebActivity appWebActivity) {
    return appWebActivity.reloadRetryCount;
  }

  public static int setReloadRetryCount(AppWebActivity appWebActivity, int i) {
    appWebActivity.reloadRetryCount = i;
    return i;
  }

  public static RequestInterceptor getInterceptor(AppWebActivity appWebActivity) {
    return appWebActivity.interceptor;
  }

  /**
   * Post-increment, so it returns the count before incrementing, for example 2 when the field
   * becomes 3.
   */
  public static int incrementReloadRetryCount(AppWebActivity appWebActivity) {
    return appWebActivity.reloadRetryCount++;
  }

  /**
   * Entry to the file-upload chain: storage permission request first, then openImagePicker once
   * the permission is held.
   */
  public static void requestStorageAccess(AppWebActivity appWebActivity) {
    appWebActivity.requestStoragePermission();
  }

  public static void startImagePicker(AppWebActivity appWebActivity) {
    appWebActivity.openImagePicker();
  }


  /**
   * Registers the object with DWebView's own bridge under the given name; an exception is printed
   * and not rethrown, so plugin registration continues.
   */
  public void addJsObject(String name, Object object) {
    try {
      webView.addJavascriptObject(object, name);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void finish() {
    Logger2.log(logTag, "finish");
    super.finish();
  }

  /**
   * 获取布局资源ID。子类可重写自定义布局。
   */
  public int getLayoutId() {
    // The layout must provide R.id.webview; the progress, error, refresh-button and keyboard views
    // are looked up but may be missing.
    return R.layout.lib_activity_app_web;
  }

  //----------------------------------------------File Chooser & Download----------------------------------------------

  /** File upload callback (pre-Lollipop) */
  public ValueCallback<Uri> uploadMessage = null;
  /** File upload callback (Lollipop+) */
  public ValueCallback<Uri[]> uploadMessageArray = null;
  /** File chooser request code for onActivityResult */
  public final int fileChooserRequestCode = 100;

  /**
   * Changed only through setFullScreen by the chrome client's custom-view callbacks; true while a
   * fullscreen video is shown.
   */
  public boolean fullScreen = false;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Handle file chooser result
    if (requestCode == fileChooserRequestCode) {
      // With no waiting callback the method returns here, so in that case the plugins never see a
      // result carrying this request code.
      if (uploadMessage == null && uploadMessageArray == null) {
        return;
      }
      Uri result = null;
      if (intent != null && resultCode == RESULT_OK) {
        result = intent.getData();
      }
      // The array callback takes precedence and is answered by handleFileChooserResult; only the
      // single-URI callback uses the result computed above.
      if (uploadMessageArray != null) {
        handleFileChooserResult(requestCode, resultCode, intent);
      } else if (uploadMessage != null) {
        uploadMessage.onReceiveValue(result);
        uploadMessage = null;
      }
    }
    // Every other request code, and this code once a callback was answered, is passed on to the
    // plugins.
    PluginDispatcher.activityResultAll(plugins.values(), requestCode, resultCode, intent);
  }

  @Override
  public void onBackPressed() {
    Logger2.logValues(logTag, "onBackPressed isFullScreen-->", fullScreen);
    // While a video is fullscreen, back only leaves fullscreen and does not close the activity.
    if (fullScreen) {
      if (chromeClient != null) {
        chromeClient.onHideCustomView();
      }
    } else {
      super.onBackPressed();
    }
  }

  public void resolveLaunchUrl() {
    // Replaces the LAUNCH_URL config value set at field initialization; onCreate may replace it
    // again with the __URL intent extra.
    launchUrl = LaunchUrlProvider.getLaunchUrl();
  }

  public void loadUrlWithTimestamp(String url) {
    if (url.startsWith("file:")) {
      Logger2.logText(logTag, "url-->", url);
    } else {
      if (url.contains("?")) {
        url += "&t=" + new Date().getTime();
      } else {
        url += "?t=" + new Date().getTime();
      }
      Logger2.logText(logTag, "url-->", url);
    }
    webView.loadUrl(url);
  }

  /**
   * Handle Android 5.0+ file chooser result (onActivityResult).
   * Uses the data URI if present, otherwise the ClipData items.
   */
  @TargetApi(21)
  public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
    // Also guards direct calls: only the chooser request code with a waiting array callback goes
    // on.
    if (requestCode != fileChooserRequestCode || uploadMessageArray == null) {
      return;
    }

    Uri[] results = null;
    if (resultCode == RESULT_OK && intent != null) {
      String dataString = intent.getDataString();
      ClipData clipData = intent.getClipData();
      // ClipData carries a multi-selection; when a data string is also present it replaces the
      // ClipData array, so a result with both yields one URI, and a cancelled result passes null.
      if (clipData != null) {
        results = new Uri[clipData.getItemCount()];
        for (int i = 0; i < clipData.getItemCount(); i++) {
          ClipData.Item item = clipData.getItemAt(i);
          results[i] = item.getUri();
        }
      }
      if (dataString != null) {
        results = new Uri[]{Uri.parse(dataString)};
      }
    }

    uploadMessageArray.onReceiveValue(results);
    // Cleared after answering so a later result cannot reach the same callback again.
    uploadMessageArray = null;
  }

  public final void openImagePicker() {
    // Single-selection gallery without a camera tile; the grid uses 8 columns when
    // AdaptionUtils.isMachineChannel() is true and 4 otherwise.
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .isDisplayCamera(false)
        .setSelectionMode(1) //设置为单选
        .setCompressEngine(new PickerCompressEngine())

        .setCropEngine(new PickerCropEngine(100))

        .setCameraInterceptListener(new PickerCameraInterceptor())
        .setSandboxFileEngine(new PickerSandboxEngine())

        .setImageEngine(PickerImageEngine.getInstance())
        .setImageSpanCount(AdaptionUtils.isMachineChannel() ? 8 : 4)

        .forResult(new OnResultCallbackListener<LocalMedia>() {
          @Override
          public void onResult(ArrayList<LocalMedia> result) {
            // Only the first selected item is used; its local path becomes a file: URI, and both
            // callbacks receive it when both are set.
            if (CollectionUtils.isNotEmpty(result)) {
              String path = PickerPaths.getPath(result.get(0));
              File file = new File(path);
              Uri selectedFileUri = Uri.fromFile(file); // 获取文件File的Uri
              Logger2.logValues(logTag, "Image File-->", file);
              Logger2.logValues(logTag, "Image Uri-->", selectedFileUri);
              if (uploadMessage != null) {
                uploadMessage.onReceiveValue(selectedFileUri);
              }
              if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(new Uri[]{selectedFileUri});
                uploadMessageArray = null;
              }
            }
          }

          @Override
          public void onCancel() {
            // Cancelling answers the array callback with an empty array and the single-URI
            // callback with null.
            try {
              if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
              }
              if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(new Uri[0]);
                uploadMessageArray = null;
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        });
  }

  /**
   * 请求存储权限，获得后打开图片选择器。
   */
  public final void requestStoragePermission() {
    // The ColorItem pairs the storage permission with its label, icon and explanatory text for
    // PermissionRequest2.
    List<ColorItem> list = new ArrayList<>();
    list.add(new ColorItem("android.permission.WRITE_EXTERNAL_STORAGE", getString(R.string.m_permission_storage),
        R.drawable.permission_ic_storage,
        "\u8bbf\u95ee\u76f8\u518c\u56fe\u7247\uff0c\u8bbe\u7f6e\u7528\u6237\u5934\u50cf"));
    PermissionRequest2.create().setCheckPermissions(list).request(this, new PermissionCallback() {
      @Override
      public void onFinish(List<String> granted, List<String> denied) {
        // Decides by the current permission state rather than by the granted list; on denial the
        // waiting array callback gets null, so the page's chooser is still answered.
        if (PermissionUtils.hasPermission(AppWebActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
          startImagePicker(AppWebActivity.this);
        } else if (uploadMessageArray != null) {
          uploadMessageArray.onReceiveValue(null);
          uploadMessageArray = null;
        }
      }
    });
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Logger2.log(logTag, "onKeyDown");
    // Back key: leave fullscreen video first, otherwise go back in WebView history, otherwise
    // finish; the key is consumed in each of these cases.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (fullScreen) {
        if (chromeClient != null) {
          chromeClient.onHideCustomView();
          return true;
        }
      }
      boolean canGoBack = webView.canGoBack();
      Logger2.logValues(logTag, "canGoBack=", canGoBack);
      if (canGoBack) {
        webView.goBack();
      } else {
        finish();
      }
      return true;

    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    Logger2.log(logTag, "onTouchEvent");
    return super.onTouchEvent(ev);
  }

  private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    downloadFile(url, contentDisposition, mimetype);
  }

  /**
   * Perform file download using Android DownloadManager.
   */
  public final void downloadFile(String url, String contentDisposition, String mimeType) {
    Logger2.logText(logTag, "showDownloadDialog--->url=", url);
    Logger2.logText(logTag, "showDownloadDialog--->contentDisposition=", contentDisposition);
    Logger2.logText(logTag, "showDownloadDialog--->mimeType=", mimeType);
    // Implement download using DownloadManager
    if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
      Logger2.error(logTag, "downloadFile unsupported url scheme");
      return;
    }
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)); // Set download URL
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // Set Notification

    // The name comes from the URL, Content-Disposition and MIME type; the file goes to the public
    // Downloads directory with a notification during and after the download.
    String filename = URLUtil.guessFileName(url, contentDisposition, mimeType); // filename
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename); // save file
    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    downloadManager.enqueue(request);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Plugins are paused after the activity's own onPause.
    PluginDispatcher.pauseAll(plugins.values());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // launchUrl priority: the config value from field initialization, replaced by
    // LaunchUrlProvider, replaced in turn by a non-empty __URL extra.
    resolveLaunchUrl();
    Intent intent = getIntent();
    String launchUrlFromIntent = intent.getStringExtra("__URL");
    if (!TextUtils.isEmpty(launchUrlFromIntent)) {
      launchUrl = launchUrlFromIntent;
    }
    // The layout must be set before the findViewById calls below, and webView must be assigned
    // before setupWebView uses it.
    setContentView(getLayoutId());

    webView = findViewById(R.id.webview);
    keyboardContainer = findViewById(R.id.user_keyboard);


    Logger2.logValues(logTag, "onCreate-->hashCode = ", this.hashCode());
    Logger2.logValues(logTag, "env-->", AppEnvironment.isPro());
    Logger2.logText(logTag, "BaseUrl-->", AppEnvironment.getBaseUrl());
    Logger2.logText(logTag, "WebView Version-->", WebViewInfo.getChromeVersion(AppState.getContext()));
    // The WebView is fully configured first, and the URL is loaded last so the views, hook, system
    // bars and progress view are ready before any callback fires.
    setupWebView();
    bindViews();
    setupHook();
    setupSystemBars();
    showLoadProgress();

    loadUrlWithTimestamp(launchUrl);
  }

  // URL loaded on start and on reload
  public String launchUrl = AppState.config.getString("LAUNCH_URL");

  public void reloadPage() {
    Logger2.log(logTag, "reload");
    // Reload always returns to launchUrl with a new timestamp, not to the page currently shown.
    loadUrlWithTimestamp(launchUrl);
  }

  public void showErrorContent() {
    Logger2.log(logTag, "showErrorContent");
    // Cancels a pending hideErrorRunnable from the refresh button so the new error stays visible;
    // the WebView becomes INVISIBLE rather than GONE, keeping its layout space.
    webView.removeCallbacks(hideErrorRunnable);
    if (webView != null) {
      webView.setVisibility(View.INVISIBLE);
    }
    if (this.errorView != null) {
      this.errorView.setVisibility(View.VISIBLE);
    }
  }

  public void showLoadProgress() {
    Logger2.log(logTag, "showLoadProgress");
    if (this.progressView != null) {
      this.progressView.setVisibility(View.VISIBLE);
    }
  }


  public void hideLoadProgress() {
    Logger2.log(logTag, "hideLoadProgress");
    if (this.progressView != null) {
      this.progressView.setVisibility(View.GONE);
    }
  }

  public final void hideLoadProgressIfDone() {
    // Exact match on 100: a connect error at partial progress leaves the progress view showing.
    if (progress == 100) {
      hideLoadProgress();
    }
  }


  /**
   * Passed to the UrlHandler in shouldOverrideUrlLoading.
   */
  public Activity getActivity() {
    return AppWebActivity.this;
  }

  /**
   * Let subclass handle the page `document.title`
   *
   * @param title page title
   */
  public void onTitleReceived(String title) {

  }

  @Override
  public void onDestroy() {
    // Teardown order: JS interfaces are detached while the WebView still exists, plugins are
    // destroyed and forgotten, then the dialog, receivers and bridge are released before the
    // superclass call.
    removeJsInterfaces();

    PluginDispatcher.destroyAll(plugins.values());
    plugins.clear();
    dismissPermissionDialog();

    unregisterReceivers();
    if (bridge != null) {
      bridge.dispose();
      bridge = null;
    }

    super.onDestroy();
  }

  public final void unregisterReceivers() {
    if (!receivers.isEmpty()) {
      // Iterates over a copy so the receivers list can change while unregistering; each failure is
      // swallowed and the loop continues.
      List<BroadcastReceiver> copy = new ArrayList<>(receivers);
      for (BroadcastReceiver r : copy) {
        try {
          unregisterReceiver(r);
        } catch (Exception ignored) {
          // Receiver not registered or already unregistered
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Plugins resume before the permission check, which runs only when PermissionStatus reports a
    // missing permission.
    PluginDispatcher.resumeAll(plugins.values());
    // Check permissions
    if (needsPermissionCheck()) {
      if (!PermissionStatus.hasAllPermissions(this)) {
        checkPermissions(shouldShowPermissionDialog(), true);
      }
    }
  }

  /**
   * 控制onResume()中是否检查权限。默认true。
   */
  public boolean needsPermissionCheck() {
    return true;
  }

  /**
   * 传给权限检查的是否显示对话框标志。默认true。
   */
  public boolean shouldShowPermissionDialog() {
    return true;
  }

  /**
   * 权限检查入口：条件满足时关闭权限对话框。
   */
  public final void checkPermissions(boolean shouldShowDialog, boolean force) {
    if (!ProcessUtils.isDestroyed(this)) {
      dismissPermissionDialog();
    }
  }


  /**
   * 在dismissPermissionDialog()末尾调用，子类可重写。
   */
  public void onDialogDismissed() {
  }
  /**
   * 清理权限对话框（如已显示）。
   */
  public final void dismissPermissionDialog() {
    // The dialog is dismissed and cleared only when it is showing and the activity is not
    // destroyed; onDialogDismissed runs in every case, even with no dialog.
    if (permissionDialog != null) {
      if (permissionDialog.isShowing()) {
        if (!ProcessUtils.isDestroyed(this)) {
          permissionDialog.dismiss();
          permissionDialog = null;
        }
      }
    }

    onDialogDismissed();
  }

  /**
   * 权限请求结果回调，委托给PluginDispatcher。
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Logger2.logValues(logTag, "onRequestPermissionsResult->requestCode=", requestCode);
    // Results go to the plugins whatever the request code, so a plugin also sees codes it did not
    // request.
    PluginDispatcher.permissionResultAll(plugins.values(), requestCode, permissions, grantResults);
  }



  /**
   * 注册JS插件：从PluginRegistry获取→实例化→注册JS接口。
   */
  public final void registerJsPlugins() {
    DWebView webView = this.webView;
    if (isJsPluginEnabled()) {
      // Instantiate plugins and register JS interfaces
      Map<String, Class<? extends JsPlugin>> pluginRegistry = PluginRegistry.getInstance().getPlugins();
      if (!pluginRegistry.isEmpty()) {
        for (String name : pluginRegistry.keySet()) {
          // Each registered class is built through its no-argument constructor; one that cannot be
          // instantiated is logged and skipped, leaving it out of plugins and the JS interfaces.
          Class<? extends JsPlugin> pluginClass = pluginRegistry.get(name);
          try {
            JsPlugin plugin = pluginClass.newInstance();
            // Store for later lifecycle dispatch (onResume/onPause/activityResult/etc.)
            plugins.put(name, plugin);
            // Register JS interface for this plugin
            addJsInterface(name, plugin);
          } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
          }
        }
      }

    }
  }

  @SuppressLint("JavascriptInterface")
  public final void addJsInterface(String name, JsPlugin plugin) {
    // An empty name or a null plugin is logged as an error and nothing is registered.
    if (!TextUtils.isEmpty(name) && plugin != null) {
      Logger2.logText(logTag, "JsPlugin Name=", name, " Class->", plugin.getClass().getName());
      // The plugin is exposed twice under the same name, as a platform JavaScript interface and as
      // a DWebView JavaScript object, and the name is recorded for removeJsInterfaces.
      webView.addJavascriptInterface(plugin, name);
      addJsObject(name, plugin);
      jsInterfaceNames.add(name);
    } else {
      Logger2.error(logTag, "addJavascriptInterface Error.");
    }
  }

  /**
   * 移除已注册的JS接口。
   */
  public final void removeJsInterfaces() {
    if (webView != null) {
      // Iterates over a copy of the names; each name is removed from both the platform interfaces
      // and the DWebView objects.
      Set<String> copyOfSet = new HashSet<>(jsInterfaceNames);
      for (String name : copyOfSet) {
        if (webView != null) {
          webView.removeJavascriptInterface(name);
          webView.removeJavascriptObject(name);
        }
      }
    }
  }


  public JsHost getBridge() {
    return bridge;
  }

  /**
   * 获取此Activity的UrlHandler。覆盖以使用自定义或共享策略。
   * 默认为SchemeDispatcher。
   */
  public UrlHandler getUrlHandler() {
    // Default handler for non-http(s) links in shouldOverrideUrlLoading, called with
    // getActivity(), the WebView and the URL.
    return SchemeDispatcher.getInstance();
  }
}
