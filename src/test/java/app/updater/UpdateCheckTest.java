/*
 * Robolectric tests of Home's update check against one local server shared by the whole class.
 * Each test sets AppConf.versionCode, accepts privacy through AppState.helper and builds
 * HomeActivity, which runs the check; the dialog it shows is read from the static
 * AppUpdaterCompat.currentDialog. showEnabled and currentDialog are reset before each test, as a
 * new launch would find them. Cases: the optional dialog with its download progress and install
 * intent, the forced dialog that ignores back and retries a failed download, nothing at an equal
 * version, a 24-hour hold stored under UPDATER_TIME after closing, and the tip dialog on the
 * "machine" channel.
 */
package app.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.AppState;
import com.talbeno.chat.app.LessonRunTest;
import config.AppConf;
import stub.server.LocalServer;
import vip.myaitalk.myai.app.HomeActivity;
import vip.myaitalk.myai.app.MyAiApplication;
import vip.myaitalk.myai.updater.AppUpdaterCompat;
import vip.myaitalk.myai.updater.R;
import vip.myaitalk.myai.updater.view.NumberProgressBar;

/**
 * Home's update check against the local server: it offers version 200 (forced below 100), with
 * the APK at its download URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyAiApplication.class)
public class UpdateCheckTest {
    static LocalServer server;
    private HomeActivity home;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start(0);
        System.setProperty("myai.BASE_URL", server.baseUrl());
        System.setProperty("myai.LAUNCH_URL", server.baseUrl() + "/h5/");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("myai.BASE_URL");
        System.clearProperty("myai.LAUNCH_URL");
        // The channel is also cleared after each test; clearing it here once more leaves no
        // override behind the class.
        System.clearProperty("myai.CHANNEL");
        server.stop();
    }

    @Before
    public void freshLaunch() {
        // a new process: no dialog shown yet
        AppUpdaterCompat.showEnabled = true;
        AppUpdaterCompat.currentDialog = null;
    }

    @After
    public void resetChannel() {
        System.clearProperty("myai.CHANNEL");
    }

    /** the app at the given installed version, consent given, Home opened */
    private void openHome(int installedVersion) {
        // The installed version picks the case against the offered 200: 150 is lower, so the
        // update is optional; 1 is below 100, so it is forced; 200 is equal, so nothing is shown.
        AppConf.versionCode = installedVersion;
        AppState.helper.onPrivacyAccepted();
        // Tasks posted by accepting privacy run before Home is built.
        shadowOf(Looper.getMainLooper()).idle();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Dialog awaitDialog() throws InterruptedException {
        // Polls for up to 10 seconds until the updater has published its dialog.
        LessonRunTest.await("the update dialog", 10000, () -> AppUpdaterCompat.currentDialog != null);
        Dialog dialog = AppUpdaterCompat.currentDialog;
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void optionalUpdateDownloadsTheApkWithProgressAndStartsTheInstaller() throws Exception {
        openHome(150);
        Dialog dialog = awaitDialog();
        assertTrue(dialog instanceof UpdateProgressDialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_close).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_ignore).getVisibility());
        // the whole 280 dp card, its ignore link shown in full, and the progress bar at 0
        float density = home.getResources().getDisplayMetrics().density;
        // The window's width is 280 dp in pixels: at density 1.0 that is 280, at 2.0 it is 560.
        assertEquals(Math.round(280 * density), dialog.getWindow().getDecorView().getWidth());
        assertTrue(dialog.findViewById(R.id.tv_ignore).getHeight() > 0);
        NumberProgressBar bar = dialog.findViewById(R.id.npb);
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        assertEquals(0, bar.getProgress());
        String info = ((TextView) dialog.findViewById(R.id.tv_update_info)).getText().toString();
        assertTrue(info, info.contains("1. Faster lessons\n2. New word book"));

        dialog.findViewById(R.id.btn_ok).performClick();
        UpdateProgressDialog update = (UpdateProgressDialog) dialog;
        // the download's progress reaches the shown bar step by step
        Set<Integer> seen = new TreeSet<>();
        long end = System.currentTimeMillis() + 20000;
        // Main-looper tasks run one at a time rather than with idle(), so the bar can be sampled
        // after each posted update. The loop sleeps 5 ms while the queue is empty and stops when
        // apkFile is set or after 20 seconds.
        while (update.apkFile == null && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (bar.isShown()) {
                    seen.add(bar.getProgress());
                }
            } else {
                Thread.sleep(5);
            }
        }
        // More than two distinct values including 100 means the progress was shown in steps: {0,
        // 100} fails, {0, 37, 100} passes.
        assertTrue(seen.toString(), seen.size() > 2 && seen.contains(100));
        assertEquals(View.GONE, bar.getVisibility());
        File apk = update.apkFile;
        // Over 256 KiB (262144 bytes), so a short error body saved under the APK's name would not
        // pass.
        assertTrue(apk.getName(), apk.getName().equals("app-2.0.0.apk") && apk.length() > 256 * 1024);
        TextView install = dialog.findViewById(R.id.btn_ok);
        // After the download, the same button is relabelled as the install button.
        assertEquals(home.getString(R.string.version_install_button), install.getText().toString());

        install.performClick();
        // The install tap starts an ACTION_VIEW for a content URI under the app's file provider,
        // with read permission granted to the installer.
        Intent installer = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://vip.myaitalk.myai.fileProvider/external_files/Download/app-2.0.0.apk",
                installer.getData().toString());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        openHome(1);
        Dialog dialog = awaitDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_ignore).getVisibility());
        // A forced update ignores back, so the dialog stays.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // a failed download leaves the button to try again, which then downloads the APK
        UpdateProgressDialog update = (UpdateProgressDialog) dialog;
        // The real URL is kept so it can be restored after the failed attempt.
        String url = update.versionData.getDownloadUrl();
        update.versionData.setDownloadUrl(server.baseUrl() + "/download/no_such.apk");
        dialog.findViewById(R.id.btn_ok).performClick();
        // downloadTask returning to null marks the end of the attempt.
        LessonRunTest.await("the failed download", 10000, () -> update.downloadTask == null);
        // After the failure, the button and the bar stay visible, so another tap can try again.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.npb).getVisibility());
        update.versionData.setDownloadUrl(url);
        dialog.findViewById(R.id.btn_ok).performClick();
        LessonRunTest.await("the APK", 20000, () -> update.apkFile != null);
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        openHome(200);
        // An updater created directly with VersionChecker; isCreated turning false is taken as the
        // end of the check.
        AppUpdaterCompat updater = new AppUpdaterCompat(home, VersionChecker.class, 0, 0);
        LessonRunTest.await("the check", 10000, () -> !updater.isCreated());
        assertNull(AppUpdaterCompat.currentDialog);
        // No dialog at all was shown, not only no update dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closedDialogStaysAwayFor24Hours() throws Exception {
        openHome(150);
        awaitDialog().findViewById(R.id.iv_close).performClick();
        // Milliseconds until which the dialog is held back; "0" when unset.
        long holdUntil = Long.parseLong(AppState.provider.getString("UPDATER_TIME", "0"));
        // Expected to be now plus 86,400,000 ms, within a one-minute tolerance.
        assertTrue(Math.abs(holdUntil - System.currentTimeMillis() - 24 * 3600 * 1000L) < 60000);

        // the next launch within the 24 hours: checked, nothing shown
        AppUpdaterCompat.showEnabled = true;
        AppUpdaterCompat.currentDialog = null;
        AppUpdaterCompat again = new AppUpdaterCompat(home, VersionChecker.class, 0, 0);
        // With nothing to wait for when no dialog comes, the test idles about 1.5 seconds (30 × 50
        // ms) before checking.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(AppUpdaterCompat.currentDialog);

        // a day later it is offered again
        AppState.provider.putString("UPDATER_TIME", String.valueOf(System.currentTimeMillis() - 1));
        // The previous updater is destroyed before a new one starts its check.
        again.destroy();
        new AppUpdaterCompat(home, VersionChecker.class, 0, 0);
        assertNotNull(awaitDialog());
    }

    @Test
    public void machineChannelShowsTheTipDialog() throws Exception {
        // Set before Home opens, so the check sees the machine channel.
        System.setProperty("myai.CHANNEL", "machine");
        openHome(150);
        Dialog dialog = awaitDialog();
        assertTrue(dialog instanceof UpdateTipDialog);
        // Tapping OK on the tip dialog closes it.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
