/*
 * Forwards JavaScript from the JsHost interface to a DWebView and hands out callback ids from an
 * atomic counter. Both evaluateJs and loadJs send their string through the same evaluateJavascript
 * call and differ only in the log label. After dispose sets the flag and drops the view, both
 * return at once without logging.
 */
package app.bridge;

import java.util.concurrent.atomic.AtomicInteger;

import jsbridge.JsHost;
import logging.Logger2;
import wendu.dsbridge.DWebView;

public class DsBridgeJsApi implements JsHost {
    public final String tag = "ExposedDsJsApi";
    public AtomicInteger idCounter = new AtomicInteger(0);
    public boolean disposed = false;
    public DWebView webView;

    public DsBridgeJsApi(DWebView webView) {
        this.webView = webView;
        Logger2.log(tag, "new...");
    }

    @Override
    public int nextCallbackId() {
        // incrementAndGet runs before the value is returned, so the first id is 1 and ids stay
        // unique across threads.
        return idCounter.incrementAndGet();
    }

    @Override
    public void evaluateJs(String s) {
        if (disposed) {
            return;
        }
        Logger2.logValue(tag, "evaluateDSJavascript->", s);
        if (webView != null) {
            webView.evaluateJavascript(s);
        }
    }

    @Override
    public void loadJs(String js) {
        if (disposed) {
            return;
        }
        Logger2.logValue(tag, "evaluateJavascript->", js);
        if (webView != null) {
            webView.evaluateJavascript(js);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
        Logger2.log(tag, "dispose.");
        this.webView = null;
    }
}
