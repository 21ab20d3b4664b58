/*
 * Runs the app's first and later starts against the LocalServer stub, whose URLs are fed in
 * through system properties set before the class and cleared after it. Before each test the
 * database, base URL and home link singletons are reset, and after each the file loggers are
 * dropped, so one test's app state cannot reach the next. Tests find the privacy dialog, press its
 * buttons or links, and check which activity the splash starts, what consent is stored, and what
 * the home WebView loads.
 */
package vip.myaitalk.myai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talbeno.ffui.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.talbeno.hybrid.app.AppTheWebActivity;

import app.AppState;
import app.adaption.ScreenAdaption;
import app.db.DatabaseHelper;
import app.env.AppEnvironment;
import logging.Logger2;
import privacy.PrivacyState;
import span.LinkSpan;
import stub.server.LocalServer;
import web.HomeLinkCache;
import vip.myaitalk.myai.app.HomeActivity;
import vip.myaitalk.myai.app.MyAiApplication;

/**
 * The app's start from its launcher (the manifest's Application and SplashActivity), with the
 * local server as its backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start(0);
        System.setProperty("myai.BASE_URL", server.baseUrl());
        System.setProperty("myai.LAUNCH_URL", server.baseUrl() + "/h5/index.html");
        // The ping host list is limited to the loopback address the local server listens on.
        System.setProperty("myai.ping_hosts", "127.0.0.1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("myai.BASE_URL");
        System.clearProperty("myai.LAUNCH_URL");
        System.clearProperty("myai.ping_hosts");
    }

    @Before
    public void freshDatabase() {
        // static state of an earlier app in this JVM: each test runs in a new app
        DatabaseHelper.instance = null;
        // The helper is re-created for the new application object of each test.
        DatabaseHelper.init(RuntimeEnvironment.getApplication(), "_SKY.db", 2);
        // Clearing these makes the base URL and the home link be worked out again from this test's
        // app.
        AppEnvironment.baseUrl = null;
        HomeLinkCache.instance = null;
    }

    @After
    public void dropFileLoggers() {
        // the post-consent init started the app's file log; it would outlive this app
        Logger2.reset();
        Logger2.fileLoggers.clear();
    }

    static Dialog launchAndGetDialog(ActivityController<SplashActivity> controller) {
        // setup takes the activity through create, start and resume; idling the main looper then
        // runs the work it posted, which shows the dialog.
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return privacyDialog();
    }

    /** The privacy dialog among those shown (an update check may show its own). */
    static Dialog privacyDialog() {
        // Only a showing dialog that has the right-hand button counts; null is returned when none
        // is found.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.aui_dialog_btn_right) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchShowsThePrivacyDialogWithItsThreeLinks() {
        Dialog dialog = launchAndGetDialog(Robolectric.buildActivity(SplashActivity.class));
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.aui_dialog_tv_content)).getText();
        // The consent text must carry exactly three link spans; the first points at the user
        // agreement URL resource, and clicking the second opens the privacy page under the
        // server's base URL in a web activity.
        LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
        assertEquals(3, links.length);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(vip.myaitalk.myai.R.string.url_user_agreement), links[0].url);
        TextView content = dialog.findViewById(R.id.aui_dialog_tv_content);
        links[1].onClick(content);
        // The started page is read from the application's shadow, not the activity's.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AppTheWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/privacy.html", page.getStringExtra("__URL"));
    }

    @Test
    public void disagreeClosesTheApp() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        Dialog dialog = launchAndGetDialog(controller);
        // The left button declines.
        dialog.findViewById(R.id.aui_dialog_btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // Declining starts no activity and stores no consent.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(PrivacyState.isAgreed(controller.get()));
    }

    @Test
    public void agreeRunsThePostConsentInitAndOpensHomeOnTheHomeLink() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        Dialog dialog = launchAndGetDialog(controller);
        // The right button accepts; idling then runs the post-consent init.
        dialog.findViewById(R.id.aui_dialog_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrivacyState.isAgreed(controller.get()));
        // After consent the base URL resolves to the server given in the system property.
        assertEquals(server.baseUrl(), AppEnvironment.getBaseUrl());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());

        // Starting HomeActivity with the intent the splash sent shows what it loads: the launch
        // URL with a t query parameter appended.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        String loaded = shadowOf(home.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + "/h5/index.html?t="));
    }

    @Test
    public void agreeFetchesTheScreenDirectionTheServerAssignsToTheDevice() throws InterruptedException {
        // Brand and model are set before consent so the direction request names this tablet model,
        // and the cached ScreenAdaption instance is cleared so the direction is read anew.
        ShadowBuild.setBrand("SM");
        ShadowBuild.setModel("SM-T500");
        ScreenAdaption.instance = null;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        launchAndGetDialog(controller).findViewById(R.id.aui_dialog_btn_right).performClick();
        // The direction arrives asynchronously, so this waits up to 100 rounds of 50 ms, idling
        // the main looper each time, until the value is stored.
        for (int i = 0; i < 100 && AppState.provider.getString("__seals_save_direction", null) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("landscape", AppState.provider.getString("__seals_save_direction", null));
        // A stored landscape direction makes isPortrait false.
        assertFalse(ScreenAdaption.getInstance().isPortrait(controller.get()));
    }

    @Test
    public void homePageLinksOpenInTheWebViewOrAsAnIntent() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebViewClient client = shadowOf(home.webView).getWebViewClient();

        // A page under the server's h5 path is loaded in the same WebView, and the override
        // returns true.
        assertTrue(client.shouldOverrideUrlLoading(home.webView, server.baseUrl() + "/h5/next.html"));
        assertEquals(server.baseUrl() + "/h5/next.html", shadowOf(home.webView).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(home.webView, "intent://open#Intent;scheme=weixin;package=com.tencent.mm;end"));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.tencent.mm", started.getPackage());
        assertEquals("weixin://open", started.getDataString());
    }

    @Test
    public void secondLaunchSkipsTheDialogAndReachesHomeAfterTwoSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // Consent is stored before onCreate runs again, so the start below shows no dialog.
        PrivacyState.agree(app);
        // the next start of the app's process: consent was given before
        app.onCreate();
        assertEquals(server.baseUrl(), AppEnvironment.getBaseUrl());

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(privacyDialog());
        // 1900 ms of main-looper time is not enough; the next 100 ms, 2000 ms in all, brings the
        // start of HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertTrue(app instanceof MyAiApplication);
    }
}
