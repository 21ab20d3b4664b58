package vip.myaitalk.myai.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import vip.myaitalk.myai.app.HomeActivity;
import wendu.dsbridge.DWebView;
import wxpay.WXApiManager;

/**
 * The app's home page as its H5 page sees it: the objects registered on the home web view, called
 * the way the page's script calls them.
 */
public final class HomePage {
    public final HomeActivity activity;
    public final DWebView web;

    private HomePage(HomeActivity activity) {
        this.activity = activity;
        this.web = activity.webView;
    }

    public static HomePage open() {
        // The WeChat manager keeps the first context it is given in a static; each test's app
        // starts its own.
        WXApiManager.instance = null;
        // The H5 home on this machine; the test's web view does not fetch it.
        if (System.getProperty("myai.LAUNCH_URL") == null) {
            System.setProperty("myai.LAUNCH_URL", "http://127.0.0.1/index.html");
        }
        return new HomePage(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    /** window[name], as added with addJavascriptInterface. */
    public Object js(String name) {
        return shadowOf(web).getJavascriptInterface(name);
    }

    /** dsBridge.call(method, data[, callback]): the page's DSBridge call. */
    public String call(String method, String dataJson, String callback) {
        DWebView.Bridge bridge = (DWebView.Bridge) js(DWebView.BRIDGE_NAME);
        return bridge.call(method, "{\"data\":" + dataJson
                + (callback == null ? "" : ",\"_dscbstub\":\"" + callback + "\"") + "}");
    }

    /** The last script the app ran in the page, after waiting up to 5 s for one that holds text. */
    public String script(String text) throws InterruptedException {
        String last = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            last = shadowOf(web).getLastEvaluatedJavascript();
            if (last != null && last.contains(text)) {
                break;
            }
            Thread.sleep(50);
        }
        return last;
    }
}
