/*
 * Gives web pages a string key-value cache through AppState.provider; del, read and save each put
 * the "_H5_" prefix in front of the page's key.
 */
package com.talbeno.jsplugin.plugin;

import android.webkit.JavascriptInterface;

import app.AppState;
import text.StringUtils;
import jsbridge.JsPlugin;

public class CacheJsPlugin extends JsPlugin {
    public final String cachePrefix = "_H5_";

    @JavascriptInterface
    public void del(String key) {
        AppState.provider.del(StringUtils.withPrefix(cachePrefix, key));
    }

    @JavascriptInterface
    public String read(String key) {
        return AppState.provider.get(StringUtils.withPrefix(cachePrefix, key));
    }

    @JavascriptInterface
    public void save(String key, String val) {
        AppState.provider.put(StringUtils.withPrefix(cachePrefix, key), val);
    }
}
