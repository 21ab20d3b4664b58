// Stand-in for Apache Cordova (not served): a small working CordovaActivity. It reads
// res/xml/config.xml, builds the web view from makeWebView(), loads URLs into it, and turns the
// engine's messages into onReceivedError / displayError.
package org.apache.cordova;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

public class CordovaActivity extends Activity {
    protected CordovaWebView appView;
    protected String launchUrl;
    protected CordovaPreferences preferences;
    protected CordovaInterface cordovaInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadConfig();
        cordovaInterface = new CordovaInterface() {
            @Override
            public Activity getActivity() {
                return CordovaActivity.this;
            }

            @Override
            public Context getContext() {
                return CordovaActivity.this;
            }

            @Override
            public Object onMessage(String id, Object data) {
                return CordovaActivity.this.onMessage(id, data);
            }
        };
        super.onCreate(savedInstanceState);
    }

    protected void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        preferences = parser.getPreferences();
        launchUrl = parser.getLaunchUrl();
    }

    /**
     * Unlike Cordova, no plugin entries reach the web view and no plugin manager starts here, so
     * the page gets no plugins.
     */
    protected void init() {
        appView = makeWebView();
        createViews();
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, preferences);
        }
    }

    /** Shows the web view as the content unless a layout already holds it. */
    protected void createViews() {
        View view = appView.getView();
        if (view.getParent() == null) {
            setContentView(view);
        }
        view.requestFocusFromTouch();
    }

    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(makeWebViewEngine());
    }

    protected CordovaWebViewEngine makeWebViewEngine() {
        return new SystemWebViewEngine(new SystemWebView(this));
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrlIntoView(url, true);
    }

    /**
     * Cordova first loads an errorUrl preference if one is set and stays open on host-lookup
     * errors; this stub always shows the dialog and then exits.
     */
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        displayError("Application Error", description + " (" + failingUrl + ")", "OK", true);
    }

    public void displayError(String title, String message, String button, final boolean exit) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(CordovaActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(button, (dialog, which) -> {
                            dialog.dismiss();
                            if (exit) {
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    public Object onMessage(String id, Object data) {
        if ("onReceivedError".equals(id) && data instanceof JSONObject) {
            JSONObject d = (JSONObject) data;
            onReceivedError(d.optInt("errorCode"), d.optString("description"), d.optString("url"));
        } else if ("exit".equals(id)) {
            finish();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        if (appView != null) {
            appView.handleDestroy();
        }
        super.onDestroy();
    }
}
