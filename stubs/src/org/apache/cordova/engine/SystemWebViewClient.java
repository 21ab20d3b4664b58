// Stand-in for Apache Cordova (not served): reports page events of the web view to its engine.
package org.apache.cordova.engine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (parentEngine.client != null) {
            parentEngine.client.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (parentEngine.client != null) {
            parentEngine.client.onPageFinishedLoading(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Each error goes on; Cordova ignores errors after loading ends and goes back on an
        // unsupported scheme.
        if (parentEngine.client != null) {
            parentEngine.client.onReceivedError(errorCode, description, failingUrl);
        }
    }
}
