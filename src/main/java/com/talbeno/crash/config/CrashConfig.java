/*
 * Holds the crash-handling settings as public fields with defaults. They can be reached directly,
 * through static helpers that take the config as their first argument, or through instance
 * getters. Every static setter returns the value it was given, so the Builder can pass a getter on
 * the global config straight into a setter on a new one. Builder.createFromGlobal copies all ten
 * fields from Crash.getConfig() into a fresh instance, setErrorActivityClass adjusts that copy,
 * and install passes it to Crash.setConfig. The class is Serializable, and the error activity
 * reads an instance back from its launching intent.
 */
package com.talbeno.crash.config;

import android.app.Activity;

import com.talbeno.crash.Crash;

import java.io.Serializable;

/**
 * Config class for the Crash config
 * 所有可配置项都在这里，入口 {@link Builder#createFromGlobal()}。
 */
public class CrashConfig implements Serializable {
    public int backgroundMode = 1;
    public boolean enabled = true;
    public boolean showErrorDetails = true;
    public boolean showRestartButton = true;
    public boolean logErrorOnRestart = true;
    public boolean trackActivities = false;
    /**
     * Three seconds, in milliseconds.
     */
    public int minTimeBetweenCrashesMs = 3000;
    /**
     * Drawable resource id; null keeps the image from the error activity's layout.
     */
    public Integer errorDrawable = null;
    public Class<? extends Activity> errorActivityClass = null;
    /**
     * When null, the default error activity's restart button closes the app instead of restarting
     * it.
     */
    public Class<? extends Activity> restartActivityClass = null;

    /**
     * The static getters dereference config directly, so passing a null config throws
     * NullPointerException.
     */
    public static Class<? extends Activity> getErrorActivityClass(CrashConfig config) {
        return config.errorActivityClass;
    }

    /**
     * Writes the field and returns activityClass unchanged, so the call can be used as an
     * expression.
     */
    public static Class<? extends Activity> setErrorActivityClass(CrashConfig config, Class<? extends Activity> activityClass) {
        config.errorActivityClass = activityClass;
        return activityClass;
    }

    /**
     * Goes through the instance method rather than a field, so a subclass that overrides
     * getCustomCrashDataCollector changes what this returns.
     */
    public static Crash.CustomCrashDataCollector getCustomCrashDataCollector(CrashConfig config) {
        return config.getCustomCrashDataCollector();
    }

    public static Crash.CustomCrashDataCollector setCustomCrashDataCollector(CrashConfig config, Crash.CustomCrashDataCollector collector) {
        return collector;
    }

    public static int getBackgroundMode(CrashConfig config) {
        return config.backgroundMode;
    }

    public static int setBackgroundMode(CrashConfig config, int backgroundMode) {
        config.backgroundMode = backgroundMode;
        return backgroundMode;
    }

    public static boolean getEnabled(CrashConfig config) {
        return config.enabled;
    }

    public static Class<? extends Activity> getRestartActivityClass(CrashConfig config) {
        return config.restartActivityClass;
    }

    public static Class<? extends Activity> setRestartActivityClass(CrashConfig config, Class<? extends Activity> activityClass) {
        config.restartActivityClass = activityClass;
        return activityClass;
    }

    public static boolean setEnabled(CrashConfig config, boolean enabled) {
        config.enabled = enabled;
        return enabled;
    }

    /**
     * Also dispatches to the overridable instance getEventListener.
     */
    public static Crash.EventListener getEventListener(CrashConfig config) {
        return config.getEventListener();
    }

    public static Crash.EventListener setEventListener(CrashConfig config, Crash.EventListener eventListener) {
        return eventListener;
    }

    public static boolean getShowErrorDetails(CrashConfig config) {
        return config.showErrorDetails;
    }

    public static boolean setShowErrorDetails(CrashConfig config, boolean showErrorDetails) {
        config.showErrorDetails = showErrorDetails;
        return showErrorDetails;
    }

    public static boolean getShowRestartButton(CrashConfig config) {
        return config.showRestartButton;
    }

    public static boolean setShowRestartButton(CrashConfig config, boolean showRestartButton) {
        config.showRestartButton = showRestartButton;
        return showRestartButton;
    }

    public static boolean getLogErrorOnRestart(CrashConfig config) {
        return config.logErrorOnRestart;
    }

    public static boolean setLogErrorOnRestart(CrashConfig config, boolean logErrorOnRestart) {
        config.logErrorOnRestart = logErrorOnRestart;
        return logErrorOnRestart;
    }

    public static boolean getTrackActivities(CrashConfig config) {
        return config.trackActivities;
    }

    public static boolean setTrackActivities(CrashConfig config, boolean trackActivities) {
        config.trackActivities = trackActivities;
        return trackActivities;
    }

    public static int getMinTimeBetweenCrashesMs(CrashConfig config) {
        return config.minTimeBetweenCrashesMs;
    }

    /**
     * Stores any int, including zero or negative values, without a range check.
     */
    public static int setMinTimeBetweenCrashesMs(CrashConfig config, int milliseconds) {
        config.minTimeBetweenCrashesMs = milliseconds;
        return milliseconds;
    }

    public static Integer getErrorDrawable(CrashConfig config) {
        return config.errorDrawable;
    }

    /**
     * A boxed Integer, so that null can mean no custom drawable; nothing here unboxes it.
     */
    public static Integer setErrorDrawable(CrashConfig config, Integer errorDrawable) {
        config.errorDrawable = errorDrawable;
        return errorDrawable;
    }

    /**
     * 已经崩溃的进程，再次打开app需要用到这个Activity进行重启
     * Get the Activity class that will be launched
     * when the user clicks on the 'restart app' button on the default error page.
     * <p>
     * return Activity class, or null if not set
     */
    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    /**
     * Get the Activity class used as the error activity.
     * <p>
     * return Activity class, or null if not set
     */
    public Class<? extends Activity> getErrorActivityClass() {
        return errorActivityClass;
    }

    public Crash.EventListener getEventListener() {
        return null;
    }

    public Crash.CustomCrashDataCollector getCustomCrashDataCollector() {
        return null;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getShowErrorDetails() {
        return showErrorDetails;
    }

    public boolean getShowRestartButton() {
        return showRestartButton;
    }

    /**
     * Returns true if crash logging is enabled after a crash, false otherwise
     */
    public boolean getLogErrorOnRestart() {
        return logErrorOnRestart;
    }

    /**
     * Returns true if activity life cycle logging is enabled, false otherwise
     */
    public boolean getTrackActivities() {
        return trackActivities;
    }

    public int getMinTimeBetweenCrashesMs() {
        return minTimeBetweenCrashesMs;
    }

    /**
     * Get the drawable resource id of the custom error image.
     *
     * @return resource id of drawable or null if not set.
     */
    public Integer getErrorDrawable() {
        return errorDrawable;
    }

    /**
     * Set the Activity class to launch when the user clicks on the 'restart app' button on the error page
     *
     * @param restartActivityClass Activity class
     */
    public void setRestartActivityClass(Class<? extends Activity> restartActivityClass) {
        // Same effect as the static setRestartActivityClass, but returns nothing.
        this.restartActivityClass = restartActivityClass;
    }

    /**
     * Wraps one CrashConfig. Only createFromGlobal fills config, so a Builder made with new
     * Builder() holds null until config is assigned.
     */
    public static class Builder {
        public CrashConfig config;

        /**
         * 以全局配置为基础创建
         */
        public static Builder createFromGlobal() {
            Builder builder = new Builder();
            // Crash.getConfig() must return a non-null config here, because every getter below
            // dereferences it.
            CrashConfig defaultConfig = Crash.getConfig();
            // A new instance is filled field by field instead of reusing the global one, so edits
            // made through this builder leave the global config untouched until install.
            CrashConfig config = new CrashConfig();

            // Each line reads one setting from the global config and writes it into the copy. Each
            // line touches a different setting, so their order does not matter.
            CrashConfig.setBackgroundMode(config, CrashConfig.getBackgroundMode(defaultConfig));
            CrashConfig.setEnabled(config, CrashConfig.getEnabled(defaultConfig));
            CrashConfig.setShowErrorDetails(config, CrashConfig.getShowErrorDetails(defaultConfig));
            CrashConfig.setShowRestartButton(config, CrashConfig.getShowRestartButton(defaultConfig));
            CrashConfig.setLogErrorOnRestart(config, CrashConfig.getLogErrorOnRestart(defaultConfig));
            CrashConfig.setTrackActivities(config, CrashConfig.getTrackActivities(defaultConfig));
            CrashConfig.setMinTimeBetweenCrashesMs(config, CrashConfig.getMinTimeBetweenCrashesMs(defaultConfig));
            CrashConfig.setErrorDrawable(config, CrashConfig.getErrorDrawable(defaultConfig));
            CrashConfig.setErrorActivityClass(config, CrashConfig.getErrorActivityClass(defaultConfig));
            CrashConfig.setCustomCrashDataCollector(config, CrashConfig.getCustomCrashDataCollector(defaultConfig));
            CrashConfig.setRestartActivityClass(config, CrashConfig.getRestartActivityClass(defaultConfig));
            CrashConfig.setEventListener(config, CrashConfig.getEventListener(defaultConfig));

            builder.config = config;

            return builder;
        }

        /**
         * Install this configuration.
         */
        public void install() {
            // Hands this builder's config object to Crash.
            Crash.setConfig(config);
        }

        /**
         * Changes the copy in place and returns this builder, so calls can be chained before
         * install(). If config is null, this throws NullPointerException.
         */
        public Builder setErrorActivityClass(Class<? extends Activity> errorActivityClass) {
            CrashConfig.setErrorActivityClass(config, errorActivityClass);
            return this;
        }
    }
}
