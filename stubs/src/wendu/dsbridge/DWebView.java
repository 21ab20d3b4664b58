// Stand-in for DSBridge's DWebView (wendu.dsbridge, not served): a WebView whose page calls
// methods of registered Java objects through one JavaScript interface, "_dsbridge":
//   _dsbridge.call("namespace.method", JSON.stringify({data: arg, _dscbstub: "callbackName"}))
// A method taking (Object, CompletionHandler) answers later: complete(value) runs
// window[callbackName](value) in the page. A method taking (Object) answers at once; call()
// returns {"code":0,"data":value} ({"code":-1} when nothing matches). The argument reaches Java
// as org.json types (JSONObject, JSONArray, String, Number, Boolean).
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";

    public final Map<String, Object> javaScriptNamespaceInterfaces = new ConcurrentHashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * Registers object under namespace (null: the page calls its methods without a prefix).
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /**
     * Runs script in the page, on the main thread.
     */
    public void evaluateJavascript(final String script) {
        runOnMain(() -> DWebView.super.evaluateJavascript(script, null));
    }

    public void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static String quote(Object value) {
        return value == null ? "null" : JSONObject.quote(String.valueOf(value));
    }

    /**
     * Calls method (namespace.method) with the page's argument JSON; see the file's top.
     */
    public String call(String methodName, String argStr) {
        String namespace = "";
        int dot = methodName.lastIndexOf('.');
        if (dot >= 0) {
            namespace = methodName.substring(0, dot);
            methodName = methodName.substring(dot + 1);
        }
        Object target = javaScriptNamespaceInterfaces.get(namespace);
        JSONObject result = new JSONObject();
        try {
            result.put("code", -1);
            if (target == null) {
                return result.toString();
            }
            JSONObject args = argStr == null ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            Method method = find(target.getClass(), methodName, true);
            if (method != null) {
                method.invoke(target, data, (CompletionHandler<Object>) value -> {
                    if (callback != null) {
                        evaluateJavascript("try{window[" + quote(callback) + "](" + quote(value) + ");delete window["
                                + quote(callback) + "];}catch(e){}");
                    }
                });
                result.put("code", 0);
                return result.toString();
            }
            method = find(target.getClass(), methodName, false);
            if (method != null) {
                Object value = method.invoke(target, data);
                result.put("code", 0);
                result.put("data", value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static Method find(Class<?> type, String name, boolean async) {
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            if (async && params.length == 2 && params[0] == Object.class && params[1] == CompletionHandler.class) {
                return method;
            }
            if (!async && params.length == 1 && params[0] == Object.class) {
                return method;
            }
        }
        return null;
    }

    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return DWebView.this.call(methodName, argStr);
        }
    }
}
