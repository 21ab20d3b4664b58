/*
 * Hosts a lesson engine and forwards the activity's lifecycle, back press, key presses and
 * configuration changes to it. An engine already assigned before onCreate is kept; otherwise an
 * AiTalkEngine is created, and it is then bound to this activity. The base context gets a fixed
 * font scale, so system font-size settings do not scale text. Orientation is tracked as the string
 * "portrait" or "landscape", so a configuration change can be turned into a transition event for
 * the engine. A network callback is registered in onCreate and unregistered in onDestroy.
 */
package com.talbeno.chat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import app.adaption.AdaptionUtils;
import app.chat.script.LessonEngine;

import text.StringUtils;

import com.talbeno.chat.engine.AiTalkEngine;

import network.NetworkStateListener;

import logging.Logger2;

public class ChatTalkActivity extends FragmentActivity {
    public String tag = "ChatTalkActivity";
    public NetworkStateListener networkCallback;
    /**
     * Holds the orientation as of the last handled change, and each change is compared against it.
     */
    public String currentOrientation;
    /**
     * Set once in onCreate and only used for logging.
     */
    public String startOrientation;
    public LessonEngine engine;

    /**
     * Sets fontScale to 1.0 on the base configuration and builds a new context from it, so every
     * resource this activity reads ignores the user's font size.
     */
    public static Context withDefaultFontScale(Context baseContext) {
        Configuration configuration = baseContext.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        return baseContext.createConfigurationContext(configuration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base is wrapped before super, so the activity's resources come from the fixed-scale
        // context.
        super.attachBaseContext(withDefaultFontScale(newBase));
    }

    public final String getCurrentOrientation() {
        return AdaptionUtils.isLandscape(this) ? "landscape" : "portrait";
    }

    public final String getOrientationName(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back does only what the engine does, and with no engine the
        // press has no effect.
        Logger2.logValues(tag, "onBackPressed ", hashCode());
        if (engine != null) {
            engine.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.logValues(tag, "onConfigurationChanged--", hashCode(), "->orientation=", newConfig.orientation);

        String changeOrientation = getOrientationName(newConfig);

        Logger2.logLine(tag, "srcOrientation-->", startOrientation, " orientation=", currentOrientation, " changeOrientation=", changeOrientation);

        // For example, current "portrait" and new "landscape" give "portrait_to_landscape". A
        // change that keeps the same orientation gives "portrait_to_portrait", which matches no
        // case.
        String event = StringUtils.concat(currentOrientation, "_to_", changeOrientation);
        Logger2.logLine(tag, "event change-->", event);
        if (engine != null) {
            // onConfigChanged runs on every change, before either orientation callback.
            engine.onConfigChanged(newConfig);
            // Exceptions from the orientation callbacks are swallowed, so currentOrientation below
            // is still updated.
            try {
                switch (event) {
                    case "portrait_to_landscape":
                        engine.onPortraitToLandscape();
                        break;
                    case "landscape_to_portrait":
                        engine.onLandscapeToPortrait();
                        break;
                }
            } catch (Exception ex) {

            }
        }

        // This runs even without an engine, so the next event is always built from the latest
        // orientation.
        currentOrientation = changeOrientation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentOrientation = startOrientation = getCurrentOrientation();
        Logger2.log(tag, "event activity onCreate");
        if (engine == null) {
            engine = new AiTalkEngine();
        }
        Logger2.logValues(tag, "onCreate-->", hashCode(), " orientation=", getRequestedOrientation());
        // The engine must exist and be bound before pause, resume and destroy reach it, since
        // those methods call it without a null check.
        engine.bindActivity(this);
        //监听网络变化
        try {
            // Registration failures are ignored, and the activity then runs without network-change
            // callbacks.
            networkCallback = new NetworkStateListener();
            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            manager.registerDefaultNetworkCallback(networkCallback);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logValues(tag, "onDestroy ", hashCode());
        Logger2.log(tag, "event activity onDestroy");

        try {
            // An unregister that fails, for example because the callback was never registered, is
            // swallowed so destroy still reaches the engine.
            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            manager.unregisterNetworkCallback(networkCallback);
        } catch (Exception ex) {

        }

        engine.destroy();
        //尝试手动回收
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The engine gets the first chance at the key, and returning true consumes it before the
        // default handling.
        if (engine != null && engine.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logValues(tag, "onPause ", hashCode());
        Logger2.log(tag, "event activity onPause");

        engine.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.logValues(tag, "onResume ", hashCode());
        Logger2.log(tag, "event activity onResume");
        engine.resume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Super writes its view and fragment state into a throwaway bundle, so nothing reaches
        // outState and none of it is saved.
        Bundle newInstance = new Bundle();
        super.onSaveInstanceState(newInstance);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.logValues(tag, "onStart ", hashCode());
    }
}
