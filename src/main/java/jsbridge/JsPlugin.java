/*
 * Base class for bridge plugins. PluginDispatcher sets the JsHost and listener, then drives the
 * lifecycle hooks, which subclasses override. The activity is held from onCreate until onDestroy.
 * Each instance gets a distinct id from a counter shared by all subclasses. createCallback wraps
 * the current host for replies, and the build methods produce org.json result strings.
 */
package jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import plugin.PluginListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.lifecycle2.Disposable;
import logging.Logger2;

public abstract class JsPlugin{
    public Activity activity;
    /**
     * The tag is the runtime subclass's simple name, so each plugin logs under its own class.
     */
    public final String tag = this.getClass().getSimpleName();
    public final List<Disposable> subPlugins = new ArrayList<>();

    /**
     * Shared by every plugin class. Ids start at 1 and rise by one per construction; the counter
     * is atomic, so concurrent constructions still get distinct ids.
     */
    public static final AtomicInteger idGenerator = new AtomicInteger(1);
    public final int instanceId;
    /**
     * PluginDispatcher.attachAll sets this before calling onCreate.
     */
    public JsHost callback;
    public PluginListener listener;

    public JsPlugin(){
        instanceId = idGenerator.getAndIncrement();
    }

    /**
     * Stores the activity that getActivity returns until onDestroy clears it.
     */
    public void onCreate(Activity activity) {
        Logger2.infoConcat(tag, "onCreate Id=", instanceId);
            this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger2.infoConcat(tag, "onActivityResult->requestCode=", requestCode, " resultCode=", resultCode);
    }

    public void onMessage(String data){}
    public void onStart() {
    }

    public void onPause() {
        Logger2.info(tag, "onPause");
    }

    public void onResume() {
        Logger2.info(tag, "onResume");
    }
    public void onDestroy() {
        Logger2.infoConcat(tag, "onDestroy Id=", instanceId);
        // Cleared so the plugin keeps no activity reference; getActivity returns null from here
        // on.
        activity = null;
    }
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {}

    public void configureWebSettings(WebSettings settings) {
        Logger2.info(tag, "onWebSettings");
    }

    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Each call creates a new JsCallback bound to the host set at that moment, so a later
     * setCallback does not change callbacks already created.
     */
    public final JsCallback createCallback() {
        return new JsCallback(this.callback);
    }

    /**
     * Example: buildResult(false, "denied") gives an object with result false and message denied.
     * A null message leaves the message key out, because org.json put removes a key given null.
     */
    public String buildResult(boolean result, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("message", message);
        } catch (JSONException e) {
            // Rethrown unchecked, so callers get a plain String return with no checked exception.
            throw new RuntimeException(e);
        }
        return json.toString();
    }

    /**
     * The data array is added only when non-null; otherwise the shape matches buildResult.
     */
    public String buildArrayResult(boolean result, String message, JSONArray data) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("message", message);
            if (data != null) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json.toString();
    }

    public String buildObjectResult(boolean result, String message, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("message", message);
            if (data != null) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json.toString();
    }

    /**
     * Holds only result true, with no message key.
     */
    public String buildSuccess() {
        JSONObject json = new JSONObject();
        try {
            json.put("result", true);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json.toString();
    }

    /**
     * Produces the same shape as buildResult.
     */
    public String buildMessage(boolean result, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("message", message);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json.toString();
    }

    public final void setCallback(JsHost callback) {
        this.callback = callback;
    }

    public final void setListener(PluginListener pluginListener) {
        this.listener = pluginListener;
    }
}
