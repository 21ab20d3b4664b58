/*
 * Installs a default uncaught-exception handler. Depending on CrashConfig, it either hands the
 * exception to the handler that was there before, or starts an error activity in a fresh task and
 * kills the process. An ActivityTracker registered at install counts started activities, to tell
 * whether the app was in the background, and keeps a rolling log of lifecycle events. The last
 * crash time is kept in SharedPreferences to detect crash loops. The error activity reads the
 * config and details back from the intent extras, then calls restartApplication or
 * closeApplication; both end the process.
 */
package com.talbeno.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.talbeno.crash.activity.DefaultErrorActivity;
import com.talbeno.crash.config.CrashConfig;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * Catches uncaught exceptions of the app's process and shows them on an error screen
 * (CrashConfig.errorActivityClass, DefaultErrorActivity by default) from which the user restarts
 * or closes the app. Installed by CrashInitProvider before the Application is created.
 */
public final class Crash {
    private static final String TAG = "Crash";
    /**
     * These keys are written by the handler and read by getConfigFromIntent and
     * getAllErrorDetailsFromIntent, so both sides must use the same names.
     */
    public static final String EXTRA_CONFIG = "crash.EXTRA_CONFIG";
    public static final String EXTRA_STACK_TRACE = "crash.EXTRA_STACK_TRACE";
    public static final String EXTRA_ACTIVITY_LOG = "crash.EXTRA_ACTIVITY_LOG";
    public static final String EXTRA_CUSTOM_DATA = "crash.EXTRA_CUSTOM_DATA";
    public static final String EXTRA_CRASH_TIME = "crash.EXTRA_CRASH_TIME";
    private static final String PREFS = "crash_preferences";
    private static final String KEY_LAST_CRASH = "last_crash_timestamp";
    /**
     * Beyond this many entries, logActivity drops the oldest ones, so the log holds the most
     * recent 50 events.
     */
    private static final int MAX_ACTIVITY_LOG = 50;

    /** CrashConfig.backgroundMode: crash while in background kills the app silently */
    public static final int BACKGROUND_MODE_SILENT = 0;
    /** the error screen is shown also when the app was in the background */
    public static final int BACKGROUND_MODE_SHOW_CUSTOM = 1;
    /** in the background the previous handler (the system's crash) takes the exception */
    public static final int BACKGROUND_MODE_CRASH = 2;

    /**
     * setConfig replaces this object wholesale. The handler reads it once per crash into a local
     * variable.
     */
    private static CrashConfig config = new CrashConfig();
    private static Application application;
    /**
     * This is the default handler found at install, unless that handler was already a Handler.
     * When it is null, passOn simply kills the process.
     */
    private static Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Incremented on each start and decremented on each stop, never below 0. A value of 0 at crash
     * time means the app is treated as in the background.
     */
    private static int startedActivities;
    private static final Deque<String> activityLog = new ArrayDeque<>();

    /** Called when the error screen starts, restarts or closes the app. */
    public interface EventListener extends Serializable {
        void onLaunchErrorActivity();

        void onRestartAppFromErrorActivity();

        void onCloseAppFromErrorActivity();
    }

    /** Adds text of its own to the error details. */
    public interface CustomCrashDataCollector extends Serializable {
        String onCrashOccurred();
    }

    private Crash() {
    }

    public static CrashConfig getConfig() {
        return config;
    }

    public static void setConfig(CrashConfig newConfig) {
        config = newConfig;
    }

    /** Sets the handler (once) and follows the app's activities, for the background check. */
    public static synchronized void install(Context context) {
        if (context == null) {
            return;
        }
        // Keying on the Application means a second install call with any context of the same app
        // changes nothing.
        Application app = (Application) context.getApplicationContext();
        if (app == application) {
            return;
        }
        application = app;
        // Activities started before install are not counted, so until they stop and start again
        // the app can read as being in the background.
        startedActivities = 0;
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If the current handler is already a Handler, the earlier previousHandler is kept, so
        // passOn never calls back into this handler.
        if (!(current instanceof Handler)) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(new Handler());
        }
    }

    /**
     * The checks run in order: enabled and not crashing inside the error screen, then not a crash
     * loop, then background mode. Only after all of them is the error screen shown.
     */
    private static final class Handler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e(TAG, "App has crashed", throwable);
            // Taking one snapshot means a setConfig call during handling cannot mix two configs.
            CrashConfig c = config;
            Class<? extends Activity> errorActivity = c.getErrorActivityClass() != null
                    ? c.getErrorActivityClass() : DefaultErrorActivity.class;
            // A crash whose trace runs through the error activity is passed on, because launching
            // that screen again would crash again.
            if (!c.getEnabled() || isStackTraceLikelyConflictive(throwable, errorActivity)) {
                passOn(thread, throwable);
                return;
            }
            // Example: with a minimum of 3000 ms, a crash 2000 ms after the stored one is passed
            // on rather than shown.
            if (crashedRecently(c.getMinTimeBetweenCrashesMs())) {
                // a crash loop: the system handles this one
                Log.e(TAG, "App crashed again within " + c.getMinTimeBetweenCrashesMs() + " ms");
                passOn(thread, throwable);
                return;
            }
            // The time is stored before the background check, so silent background crashes also
            // start a new loop window. commit writes synchronously, so the value is saved before
            // the process is killed.
            setLastCrashTimestamp(System.currentTimeMillis());
            boolean background = startedActivities == 0;
            if (background && c.getBackgroundMode() == BACKGROUND_MODE_CRASH) {
                passOn(thread, throwable);
                return;
            }
            // The screen is shown in the foreground in any mode, and in the background only with
            // SHOW_CUSTOM. Any other background mode reaches the kill below without a screen.
            if (!background || c.getBackgroundMode() == BACKGROUND_MODE_SHOW_CUSTOM) {
                // withRestartClass fills in the live config object, and that same object is put
                // into the intent.
                CrashConfig shown = withRestartClass(c);
                Intent intent = new Intent(application, errorActivity);
                intent.putExtra(EXTRA_STACK_TRACE, stackTraceOf(throwable));
                intent.putExtra(EXTRA_CRASH_TIME, System.currentTimeMillis());
                intent.putExtra(EXTRA_CONFIG, shown);
                if (c.getTrackActivities()) {
                    intent.putExtra(EXTRA_ACTIVITY_LOG, activityLogText());
                }
                CustomCrashDataCollector collector = c.getCustomCrashDataCollector();
                if (collector != null) {
                    intent.putExtra(EXTRA_CUSTOM_DATA, collector.onCrashOccurred());
                }
                // NEW_TASK is required to start an activity from the Application context.
                // CLEAR_TASK removes the crashed task's activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                EventListener listener = c.getEventListener();
                if (listener != null) {
                    listener.onLaunchErrorActivity();
                }
                application.startActivity(intent);
            }
            // Both the shown and the silent paths end here.
            killCurrentProcess();
        }
    }

    private static void passOn(Thread thread, Throwable throwable) {
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            killCurrentProcess();
        }
    }

    /** the restart target: the configured class, else the app's launcher activity */
    private static CrashConfig withRestartClass(CrashConfig c) {
        // The restart class stays null when the package has no launch intent or its class cannot
        // be loaded.
        if (c.getRestartActivityClass() == null) {
            Class<? extends Activity> launcher = launcherActivity(application);
            if (launcher != null) {
                c.setRestartActivityClass(launcher);
            }
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherActivity(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** a crash inside the error screen itself would loop */
    private static boolean isStackTraceLikelyConflictive(Throwable throwable, Class<? extends Activity> errorActivity) {
        // Walks the whole cause chain and compares each frame's class name exactly. A frame in a
        // nested class of the activity (Name$1) does not match.
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals(errorActivity.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean crashedRecently(int minTimeMs) {
        // -1 marks that no crash has been stored yet. Requiring now >= last means a clock that
        // moved backwards never counts as a recent crash.
        long last = prefs().getLong(KEY_LAST_CRASH, -1);
        long now = System.currentTimeMillis();
        return last > 0 && now >= last && now - last < minTimeMs;
    }

    private static void setLastCrashTimestamp(long time) {
        prefs().edit().putLong(KEY_LAST_CRASH, time).commit();
    }

    private static String stackTraceOf(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Synchronized together with logActivity, because the crashing thread and the lifecycle
     * callbacks may reach the deque at the same time.
     */
    private static synchronized String activityLogText() {
        StringBuilder sb = new StringBuilder();
        for (String line : activityLog) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    private static synchronized void logActivity(Activity activity, String event) {
        if (!config.getTrackActivities()) {
            return;
        }
        // An entry looks like "14:03:22.517: MainActivity resumed". Starts and stops are counted
        // but not logged.
        activityLog.addLast(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date())
                + ": " + activity.getClass().getSimpleName() + " " + event);
        while (activityLog.size() > MAX_ACTIVITY_LOG) {
            activityLog.removeFirst();
        }
    }

    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            logActivity(activity, "created");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logActivity(activity, "resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logActivity(activity, "paused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The floor at 0 keeps a stop for an activity started before install from making the
            // count negative.
            startedActivities = Math.max(0, startedActivities - 1);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logActivity(activity, "destroyed");
        }
    }

    public static CrashConfig getConfigFromIntent(Intent intent) {
        // Returns null when the extra is missing. When logErrorOnRestart is set, the previous
        // process's trace is also written to the log.
        CrashConfig c = (CrashConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        if (c != null && c.getLogErrorOnRestart()) {
            String trace = intent.getStringExtra(EXTRA_STACK_TRACE);
            if (trace != null) {
                Log.e(TAG, "The previous app process crashed. This is the stack trace of the crash:\n" + trace);
            }
        }
        return c;
    }

    /** the text "more info" shows and copies: app and device, the crash time, the stack trace, the activity log */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        StringBuilder sb = new StringBuilder();
        // The crash time falls back to the current time when the extra is missing.
        long time = intent.getLongExtra(EXTRA_CRASH_TIME, System.currentTimeMillis());
        String dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
        sb.append("Build version: ").append(versionName(context)).append(" \n");
        sb.append("Crash date: ").append(dateFormat).append(" \n");
        sb.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" (Android ").append(Build.VERSION.RELEASE).append(", API ").append(Build.VERSION.SDK_INT).append(") \n");
        String custom = intent.getStringExtra(EXTRA_CUSTOM_DATA);
        if (custom != null) {
            sb.append("\nAdditional data:\n").append(custom).append(" \n");
        }
        sb.append("\nStack trace:  \n");
        sb.append(intent.getStringExtra(EXTRA_STACK_TRACE));
        String activityLogText = intent.getStringExtra(EXTRA_ACTIVITY_LOG);
        if (activityLogText != null) {
            sb.append("\nUser actions: \n").append(activityLogText);
        }
        return sb.toString();
    }

    /**
     * Any failure to read the package info gives "Unknown".
     */
    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "Unknown";
        }
    }

    /** starts the restart activity in a new task, closes the error screen and ends this process */
    public static void restartApplication(Activity activity, CrashConfig config) {
        EventListener listener = config.getEventListener();
        if (listener != null) {
            listener.onRestartAppFromErrorActivity();
        }
        // The class comes from the config passed in, which the handler filled with the launcher
        // activity when none was configured.
        Intent intent = new Intent(activity, config.getRestartActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (intent.getComponent() != null) {
            // the launcher's action and category, so the activity starts as from the home screen
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // killCurrentProcess runs right after the start request, so the restart activity comes up
        // in a new process.
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }

    /** closes the error screen and ends this process */
    public static void closeApplication(Activity activity, CrashConfig config) {
        // The listener is told before the screen finishes and the process ends, so anything it
        // does must complete within this call.
        EventListener listener = config.getEventListener();
        if (listener != null) {
            listener.onCloseAppFromErrorActivity();
        }
        activity.finish();
        killCurrentProcess();
    }

    /**
     * Killing its own pid, this call does not return in practice, so every caller treats it as the
     * final step.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
