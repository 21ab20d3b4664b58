/*
 * Exposes methods that JavaScript in an H5 game page can call through a WebView, passing each call
 * on to the GameCallback given at construction. Every method logs the call and returns whatever
 * buildSuccess() produces. addScore, playAudio and stopAudio post their callback onto
 * AppState.dispatcher and return at once, while exitWebView calls onExit(false) directly on the
 * thread that made the JavaScript call. A null callback turns every call into a logged no-op that
 * still reports success.
 */
package com.talbeno.chat.jsapi;

import android.webkit.JavascriptInterface;

import app.AppState;
import game.GameCallback;
import jsbridge.JsPlugin;
import logging.Logger2;

/**
 * Description :H5游戏JavascriptInterface
 */
public class GameBridgeApi extends JsPlugin {
    public final String tag2 = "GameBridgeApi";

    public GameCallback gameCallback;

    /**
     * The callback may be null; each method checks it before use.
     */
    public GameBridgeApi(GameCallback callback) {
        this.gameCallback = callback;
    }

    @JavascriptInterface
    public String addScore(Object msg) {
        // The cast runs on the calling thread, so a non-String argument throws here and nothing is
        // posted.
        final String score = (String) msg;
        Logger2.log(tag2, "addScore-->游戏加分" + msg);

        // The callback runs later on the dispatcher, so the success result goes back to JavaScript
        // before onAddScore has run. Exceptions from the callback are caught and printed.
        AppState.dispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (gameCallback != null) {
                        gameCallback.onAddScore(score);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return buildSuccess();
    }

    @JavascriptInterface
    public String exitWebView(Object msg) {
        Logger2.log(tag2, "exitWebView-->关闭游戏");

        // Unlike the other methods, this is not posted, so onExit runs synchronously on the
        // JavaScript-calling thread.
        if (gameCallback != null) {
            gameCallback.onExit(false);
        }

        return buildSuccess();
    }

    @JavascriptInterface
    public String playAudio(Object msg) {
        final String audio = (String) msg;
        Logger2.logValue(tag2, "playAudio-->播放音频 ", msg);

        AppState.dispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (gameCallback != null) {
                        gameCallback.onPlayAudio(audio);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return buildSuccess();
    }

    @JavascriptInterface
    public String stopAudio(Object msg) {
        final String audio = (String) msg;
        Logger2.logValue(tag2, "stopAudio-->暂停音频 ", msg);

        // Posted through the dispatcher like playAudio, so it runs after any earlier queued play.
        AppState.dispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (gameCallback != null) {
                        gameCallback.onStopAudio(audio);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return buildSuccess();
    }

}
