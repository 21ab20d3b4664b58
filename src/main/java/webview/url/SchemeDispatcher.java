/*
 * Routes WebView URLs to handlers keyed by scheme, with an intent handler registered at
 * construction; getInstance creates one shared dispatcher on first use.
 */
package webview.url;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;

// 处理url
public class SchemeDispatcher implements UrlHandler {

    public HashMap<String, SchemeHandler> handlers = new HashMap<>();

    public static UrlHandler instance;

    public static UrlHandler getInstance() {
        if (instance == null) {
            instance = new SchemeDispatcher();
        }
        return instance;
    }

    public SchemeDispatcher() {
        register("intent", new IntentSchemeHandler());
    }

    @Override
    public boolean handleUrl(Activity activity, WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (handlers.isEmpty()) {
            return false;
        }

        if (url.contains("://")) {
            String scheme = url.split("://")[0];
            if (handlers.containsKey(scheme)) {
                SchemeHandler handler = handlers.get(scheme);
                try {
                    return handler.handle(activity, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 注册自定义处理函数
     *
     * @param name    协议
     * @param handler 自定义处理函数
     */
    public void register(String name, SchemeHandler handler) {
        // Empty names and null handlers are ignored, and registering a name again replaces its
        // handler.
        if (!TextUtils.isEmpty(name) && handler != null) {
            handlers.put(name, handler);
        }
    }
}
