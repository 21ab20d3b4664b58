/*
 * Tests the crash screen by letting a thread die with an uncaught exception and reading which
 * activity the app started next. Before each test, startApp creates the crash init provider and
 * empties the crash preferences. crash throws on a worker thread, waits for it, idles the main
 * looper and returns the started intent, or null when none was started. The tests then build
 * DefaultErrorActivity from that intent to press its restart and more-info buttons, or crash twice
 * in a row.
 */
package com.talbeno.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talbeno.crash.activity.DefaultErrorActivity;
import com.talbeno.crash.provider.CrashInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * An uncaught exception in the running app: CrashInitProvider (created with the app) installed
 * Crash, which opens DefaultErrorActivity with the details; restart opens the launcher again.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {
    private Context app;

    @Before
    public void startApp() {
        // the platform creates the manifest's providers with the app (Robolectric leaves that to the test)
        Robolectric.setupContentProvider(CrashInitProvider.class);
        app = RuntimeEnvironment.getApplication();
        // Emptying crash_preferences makes each test start without preferences left by an earlier
        // one.
        app.getSharedPreferences("crash_preferences", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** a worker thread of the app dies with an exception nobody catches */
    private Intent crash(String message) throws InterruptedException {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "worker");
        worker.start();
        worker.join();
        // The join makes sure the thread's handler has run; idling then runs whatever it posted to
        // the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void uncaughtExceptionOpensTheErrorScreenAndRestartReopensTheLauncher() throws Exception {
        Intent error = crash("boom in the worker");
        assertEquals(DefaultErrorActivity.class.getName(), error.getComponent().getClassName());
        // Besides opening the screen, handling the crash must kill the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        DefaultErrorActivity screen = Robolectric.buildActivity(DefaultErrorActivity.class, error).setup().get();
        Button restart = screen.findViewById(R.id.crash_error_activity_restart_button);
        // The button shows the restart text; pressing it must start the launcher's component and
        // finish the screen.
        assertEquals(screen.getString(R.string.crash_error_activity_restart_app), restart.getText().toString());
        restart.performClick();

        Intent launcher = shadowOf(screen).getNextStartedActivity();
        Intent expected = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(expected.getComponent(), launcher.getComponent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreInfoShowsTheDetailsAndCopiesThem() throws Exception {
        DefaultErrorActivity screen = Robolectric.buildActivity(DefaultErrorActivity.class, crash("details please")).setup().get();
        screen.findViewById(R.id.crash_error_activity_more_info_button).performClick();

        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("java.lang.IllegalStateException: details please"));
        // The details must hold the exception line and a build version line.
        assertTrue(text, text.contains("Build version: 1.0.0"));

        // The neutral button copies; the clipboard's first item must equal the dialog's whole
        // text.
        details.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aSecondCrashWithinTheMinimumTimeShowsNoErrorScreen() throws Exception {
        assertEquals(DefaultErrorActivity.class.getName(), crash("first").getComponent().getClassName());
        // within CrashConfig's 3000 ms: the system's handling, not the screen again
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        assertEquals(null, crash("second"));
        assertEquals(before, Thread.getDefaultUncaughtExceptionHandler());
    }
}
