// Stand-in for Apache Cordova (not served): the engine that drives one Android web view.
package org.apache.cordova;

import android.view.View;
import android.webkit.ValueCallback;

public interface CordovaWebViewEngine {
    void init(CordovaWebView parentWebView, CordovaInterface cordova, Client client, CordovaPreferences preferences);

    CordovaWebView getCordovaWebView();

    View getView();

    void loadUrl(String url, boolean clearNavigationStack);

    String getUrl();

    void stopLoading();

    void clearHistory();

    boolean canGoBack();

    boolean goBack();

    void destroy();

    void evaluateJavascript(String js, ValueCallback<String> callback);

    /** The view an engine draws into. */
    interface EngineView {
        CordovaWebView getCordovaWebView();
    }

    /** What the engine reports to its CordovaWebView. */
    interface Client {
        void onPageStarted(String newUrl);

        void onPageFinishedLoading(String url);

        void onReceivedError(int errorCode, String description, String failingUrl);
    }
}
