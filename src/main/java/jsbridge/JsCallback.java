/*
 * Builds JavaScript calls for the page and hands them to a JsHost. evaluateScript and loadScript
 * post the host call to AppState.dispatcher. sendResult wraps a status, a message, optional data
 * and the app version into an object passed to a named JS function. dispatch wraps a method name,
 * callback id and data for window._handleMessageFromNative. Both builders fall back to sendResult
 * with code 0 when JSON building throws.
 */
package jsbridge;

import app.AppState;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import config.AppConf;
import logging.Logger2;

public final class JsCallback {

    public JsHost host;

    public JsCallback(JsHost host) {
        this.host = host;
    }

    public void evaluateScript(String script) {
        // Reads host once, so the posted task calls the same host even if the field is reassigned
        // before the task runs.
        final JsHost cb = host;
        if(cb == null) {
            Logger2.error("JsCallback", "ExposedJsApi Null");
            return;
        }
        if (cb != null) {
            // The host call happens when the dispatcher runs this task, not inline in this call.
            AppState.dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    cb.evaluateJs(script);
                }
            });
        }else{
            Logger2.error("JsCallback", "ExposedJsApi Null Error");
        }
    }

    public void loadScript(String script) {
        final JsHost cb = host;
        if(cb == null) {
            Logger2.error("JsCallback", "ExposedJsApi Null");
            return;
        }
        if (cb != null) {
            AppState.dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    cb.loadJs(script);
                }
            });
        }else{
            Logger2.error("JsCallback", "ExposedJsApi Null Error");
        }
    }

    /**
     * Example: sendResult("cb", 200, "ok", null) loads javascript:cb({...}) with code 200, msg
     * "ok" and both version fields; data is left out when null.
     */
    public final void sendResult(String method, int statusCode, String msg, JSONObject data) {
        try {
            JSONObject retObj = new JSONObject();
            retObj.put("code", statusCode);
            retObj.put("msg", msg);
            if (null != data) {
                retObj.put("data", data);
            }

            retObj.put("_app_ver_code",AppConf.versionCode);
            retObj.put("_app_ver_name",AppConf.versionName);
            loadScript(String.format("javascript:%s(%s);", method, retObj.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(method, 0, e.toString(), new JSONObject());
        }
    }

    public final void dispatch(String method, int callbackId, JSONObject data) {
        try {
            JSONObject retObj = new JSONObject();
            try {
                retObj.put("method", method);
                retObj.put("callbackId", callbackId);

                JSONArray array = new JSONArray();
                array.add(data);
                // The data is wrapped in a one-element array and then stored as a JSON string, so
                // the page receives a string field rather than an array.
                retObj.put("data", array.toJSONString());
            } catch (Exception e) {
                // A failed field is only logged; the message is still sent.
                e.printStackTrace();
            }
            evaluateScript(String.format("window._handleMessageFromNative(%s)", retObj.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(method, 0, e.toString(), new JSONObject());
        }
    }

    /**
     * The id comes from host.nextCallbackId() before any null check, so host must be non-null
     * here.
     */
    public void dispatchWithId(String method, JSONObject data) {
        dispatch(method, host.nextCallbackId(), data);
    }

    public final void sendSuccess(String method, String msg) {
        sendResult(method, 200, msg, null);
    }
}
