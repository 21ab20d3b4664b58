/*
 * Implements the same JsHost contract by sending script through the Cordova web view's engine.
 * Each evaluate call passes a ValueCallback that logs when the engine reports completion. Callback
 * ids come from an atomic counter that starts at 1. The disposed flag is checked before the owner,
 * so a disposed host neither logs nor calls into the engine.
 */
package app.bridge;

import android.webkit.ValueCallback;

import java.util.concurrent.atomic.AtomicInteger;

import jsbridge.JsHost;
import logging.Logger2;
import org.apache.cordova.CordovaWebView;

/**
 * Reaches the web view through the Cordova web view's engine; after dispose, both evaluate calls do nothing.
 */
public class JsApiImpl implements JsHost {
    public final String tag = "ExposedJsApiImpl";
    public AtomicInteger idCounter = new AtomicInteger(0);
    public boolean disposed = false;
    public CordovaWebView owner;

    public JsApiImpl(CordovaWebView owner) {
        this.owner = owner;
        Logger2.log(tag, "new...");
    }

    @Override
    public int nextCallbackId() {
        // Atomic increment keeps ids distinct even when several threads request them at once.
        return idCounter.incrementAndGet();
    }

    @Override
    public void evaluateJs(String s) {
        if (disposed) {
            return;
        }
        Logger2.logValue(tag, "evaluateDSJavascript->", s);
        if (owner != null) {
            owner.getEngine().evaluateJavascript(s, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The callback logs the script that was sent, not the returned value, so each
                    // completion can be matched with its source.
                    Logger2.logValue(tag, "onReceiveValue->", s);
                }
            });
        }
    }

    @Override
    public void loadJs(String js) {
        if (disposed) {
            return;
        }
        Logger2.logValue(tag, "evaluateJavascript->", js);
        if (owner != null) {
            owner.getEngine().evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger2.logValue(tag, "onReceiveValue->", js);
                }
            });
        }
    }

    @Override
    public void dispose() {
        disposed = true;
        Logger2.log(tag, "dispose.");
        // Clearing the owner means this host no longer holds the web view; the null checks above
        // would also skip evaluation if dispose had not set the flag.
        this.owner = null;
    }
}
