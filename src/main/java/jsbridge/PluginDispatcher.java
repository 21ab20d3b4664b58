/*
 * Fans each host event out to every plugin in a collection, in the collection's iteration order. A
 * null or empty collection makes each method do nothing. attachAll is the step that gives every
 * plugin the shared JsHost and listener, so it must run before any plugin replies through
 * createCallback.
 */
package jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import java.util.Collection;

import plugin.PluginListener;

public final class PluginDispatcher {

    /**
     * Host and listener are set before onCreate, so a plugin's onCreate can already use
     * createCallback and listener. Every plugin gets the same host and listener.
     */
    public static void attachAll(Collection<JsPlugin> plugins, Activity activity, JsHost jsHost, PluginListener pluginListener) {
        if (plugins != null && !plugins.isEmpty()) {
            for (JsPlugin plugin : plugins) {
                plugin.setCallback(jsHost);
                plugin.setListener(pluginListener);
                plugin.onCreate(activity);
            }
        }
    }

    /**
     * Only calls onDestroy, which clears the activity; the host and listener stay set on each
     * plugin.
     */
    public static void destroyAll(Collection<JsPlugin> plugins) {
        if (plugins != null && !plugins.isEmpty()) {
            for (JsPlugin plugin : plugins) {
                plugin.onDestroy();
            }
        }
    }

    public static void startAll(Collection<JsPlugin> plugins) {
        if (plugins != null && !plugins.isEmpty()) {
            for (JsPlugin plugin : plugins) {
                plugin.onStart();
            }
        }
    }


    /**
     * Every plugin receives every result, so each one must match the requestCode it started
     * itself.
     */
    public static void activityResultAll(Collection<JsPlugin> plugins, int requestCode, int resultCode, Intent data) {
        if (plugins != null && !plugins.isEmpty()) {
            for (JsPlugin plugin : plugins) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The same data string goes to every plugin.
     */
    public static void messageAll(Collection<JsPlugin> plugins, String data) {
        if (plugins != null && !plugins.isEmpty()) {
            for (JsPlugin plugin : plugins) {
                plugin.onMessage(data);
            }
        }
    }

    public static void permissionResultAll(Collection<JsPlugin> plugins, int reqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (plugins != null && !plugins.isEmpty()) {
            for (JsPlugin plugin : plugins) {
                plugin.onRequestPermissionsResult(reqCode, permissions, grantResults);
            }
        }
    }

    /**
     * All plugins change one shared WebSettings object, so where two set the same option, the
     * later one in iteration order wins.
     */
    public static void webSettingsAll(Collection<JsPlugin> plugins, WebSettings settings) {
        if (plugins != null && !plugins.isEmpty()) {
            for (JsPlugin plugin : plugins) {
                plugin.configureWebSettings(settings);
            }
        }
    }

    public static void pauseAll(Collection<JsPlugin> plugins) {
        if (plugins != null && !plugins.isEmpty()) {
            for (JsPlugin plugin : plugins) {
                plugin.onPause();
            }
        }
    }
    public static void resumeAll(Collection<JsPlugin> plugins) {
        if (plugins != null && !plugins.isEmpty()) {
            for (JsPlugin plugin : plugins) {
                plugin.onResume();
            }
        }
    }
}
