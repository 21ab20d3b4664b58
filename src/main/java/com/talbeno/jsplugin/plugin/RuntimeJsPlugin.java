/*
 * Lets web pages query the native runtime: app and hybrid versions, environment, package, cache
 * size and screen metrics, each returned as a string or JSON text. It can also clear the cache and
 * report through a callback. hasApi and hasMethod check, by reflection over the classes in
 * PluginRegistry, whether a given plugin exposes a public method with a given name, so a page can
 * test for a feature before calling it.
 */
package com.talbeno.jsplugin.plugin;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;
import java.util.Map;

import jsbridge.JsPlugin;
import jsbridge.PluginRegistry;

import app.AppState;

import display.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConf;

import cache.CacheUtils;

import app.env.AppEnvironment;

import logging.Logger2;

public class RuntimeJsPlugin extends JsPlugin {

    /**
     * Read from AppState.factory under "HYBRID_VERSION", falling back to "200"; getAppInfo and
     * getInfo both report it.
     */
    public final String VERSION = AppState.factory.getValue("HYBRID_VERSION", "200");

    @JavascriptInterface
    public void cleanAppCache(final String callback) {
        CacheUtils.clearCache(AppState.getContext());
        // The cache is cleared synchronously, then "ok" is sent to the page callback with the
        // given id.
        createCallback().sendSuccess(callback, "ok");
    }

    @JavascriptInterface
    public String getAppCacheSize() {
        try {
            return CacheUtils.getCacheSize(AppState.getContext());
        } catch (Exception exception) {
            // Any failure while measuring is reported as "0MB" rather than thrown into JavaScript.
            return "0MB";
        }
    }

    @JavascriptInterface
    public String getAppInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("versionName", AppConf.versionName);
            object.put("versionCode", AppConf.versionCode);
            object.put("hybridVersion", VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    @JavascriptInterface
    public String getEnv() {
        return AppEnvironment.getEnv();
    }

    @JavascriptInterface
    public String getInfo() {
        // Returns the same fields as getAppInfo, plus env and pkg.
        JSONObject obj = new JSONObject();
        try {
            obj.put("env", AppEnvironment.getEnv());
            obj.put("versionName", AppConf.versionName);
            obj.put("versionCode", AppConf.versionCode);
            obj.put("hybridVersion", VERSION);
            obj.put("pkg",AppConf.packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @JavascriptInterface
    public String getScreenInfo() {
        JSONObject obj = new JSONObject();
        try {
            Display display = this.getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Width and height come from the Display itself, while the density and dpi values come
            // from the DisplayMetrics it filled.
            int width = display.getWidth();
            int height = display.getHeight();
            obj.put("screenWidth", width);
            obj.put("screenHeight", height);
            obj.put("statusBarHeight", DisplayUtils.getStatusBarHeight());

            float density = dm.density;
            float densityDPI = dm.densityDpi;
            float xdpi = dm.xdpi;
            float ydpi = dm.ydpi;
            obj.put("density", density);
            obj.put("densityDPI", densityDPI);
            obj.put("xdpi", xdpi);
            obj.put("ydpi", ydpi);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    @JavascriptInterface
    public boolean hasApi(String api) {

        Logger2.info(this.tag, "hasApi-->api=", api);
        if (TextUtils.isEmpty(api)) {
            return false;
        }
        if (!api.contains(".")) {
            return false;
        }
        // The name must be exactly "module.method": "cache.read" splits into ["cache","read"] and
        // is checked, "a.b.c" yields 3 parts and "a." yields 1 (Java drops trailing empty
        // strings), and both return false.
        String[] array = api.split("\\.");
        if (array.length != 2) {
            return false;
        }

        try {
            Map<String, Class<? extends JsPlugin>> plugins = PluginRegistry.getInstance().getPlugins();
            if (plugins.containsKey(array[0])) {
                Class cls = plugins.get(array[0]);
                if (cls == null) {
                    return false;
                }
                // getMethods includes inherited public methods, so names such as "toString" also
                // match for any registered module.
                Method[] methods = cls.getMethods();
                for (Method m : methods) {
                    if (TextUtils.equals(m.getName(), array[1])) {
                        return true;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @JavascriptInterface
    public boolean hasMethod(String module, String method) {
        Logger2.info(this.tag, "hasMethod-->module=", module, " method=", method);
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(method)) {
            return false;
        }

        try {
            Map<String, Class<? extends JsPlugin>> plugins = PluginRegistry.getInstance().getPlugins();
            // Same lookup as hasApi but with the module and method passed separately; an empty
            // argument, an unknown module or a null class gives false.
            if (plugins.containsKey(module)) {
                Class cls = plugins.get(module);
                if (cls == null) {
                    return false;
                }
                Method[] methods = cls.getMethods();
                for (Method m : methods) {
                    if (TextUtils.equals(m.getName(), method)) {
                        return true;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
