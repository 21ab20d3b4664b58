// Stand-in for Apache Cordova (not served): joins an engine to the activity; engine events reach
// the activity as messages ("onPageStarted", "onPageFinished", "onReceivedError").
package org.apache.cordova;

import android.view.View;

import org.json.JSONObject;

public class CordovaWebViewImpl implements CordovaWebView {
    protected final CordovaWebViewEngine engine;
    private CordovaInterface cordova;
    private CordovaPreferences preferences;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, CordovaPreferences preferences) {
        if (this.cordova != null) {
            throw new IllegalStateException();
        }
        this.cordova = cordova;
        this.preferences = preferences;
        engine.init(this, cordova, new EngineClient(), preferences);
    }

    @Override
    public boolean isInitialized() {
        return cordova != null;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        // Cordova also starts a load timeout here that reports error -6; this stub hands the URL
        // straight to the engine.
        engine.loadUrl(url, recreatePlugins);
    }

    @Override
    public void loadUrl(String url) {
        loadUrlIntoView(url, true);
    }

    @Override
    public String getUrl() {
        return engine.getUrl();
    }

    @Override
    public boolean canGoBack() {
        return engine.canGoBack();
    }

    @Override
    public boolean backHistory() {
        return engine.goBack();
    }

    @Override
    public void clearHistory() {
        engine.clearHistory();
    }

    @Override
    public Object postMessage(String id, Object data) {
        // Messages go straight to the activity; in Cordova they pass through the plugin manager,
        // whose plugins see them first.
        return cordova == null ? null : cordova.onMessage(id, data);
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void handleDestroy() {
        engine.destroy();
    }

    protected class EngineClient implements CordovaWebViewEngine.Client {
        @Override
        public void onPageStarted(String newUrl) {
            postMessage("onPageStarted", newUrl);
        }

        @Override
        public void onPageFinishedLoading(String url) {
            postMessage("onPageFinished", url);
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            JSONObject data = new JSONObject();
            try {
                data.put("errorCode", errorCode);
                data.put("description", description);
                data.put("url", failingUrl);
            } catch (Exception ignored) {
            }
            postMessage("onReceivedError", data);
        }
    }
}
