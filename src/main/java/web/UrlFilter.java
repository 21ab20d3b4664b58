package web;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.env.AppEnvironment;

/**
 * Settings of the app's web views, and the URLs that WebInterceptor leaves to the network.
 */
public final class UrlFilter {

    /**
     * Backend API calls (under the base URL) are never answered from the cache.
     */
    public static boolean isExcluded(String url) {
        String baseUrl = AppEnvironment.getBaseUrl();
        return !TextUtils.isEmpty(baseUrl) && url.startsWith(baseUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(WebView webView, boolean debuggable) {
        WebView.setWebContentsDebuggingEnabled(debuggable);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
