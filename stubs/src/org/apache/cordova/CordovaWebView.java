// Stand-in for Apache Cordova (not served): the Cordova web view the activity holds.
package org.apache.cordova;

import android.view.View;

public interface CordovaWebView {
    void init(CordovaInterface cordova, CordovaPreferences preferences);

    boolean isInitialized();

    View getView();

    void loadUrlIntoView(String url, boolean recreatePlugins);

    void loadUrl(String url);

    String getUrl();

    boolean canGoBack();

    boolean backHistory();

    void clearHistory();

    Object postMessage(String id, Object data);

    CordovaWebViewEngine getEngine();

    CordovaPreferences getPreferences();

    void handleDestroy();
}
