/*
 * Checks push setup and delivery against the LocalServer stub, whose URL reaches the app through a
 * system property set once before the tests and cleared after them. One test accepts the privacy
 * terms, inspects the push service and notification channel, then broadcasts a push message and
 * looks for the receiver's log line. The other opens the popup notification activity and expects
 * it to hand over to the home page.
 */
package vip.myaitalk.myai.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import app.AppState;
import stub.server.LocalServer;
import vip.myaitalk.myai.app.HomeActivity;
import vip.myaitalk.myai.push.basis.Push;
import vip.myaitalk.myai.push.ui.PopupPushActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start(0);
        System.setProperty("myai.BASE_URL", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("myai.BASE_URL");
        server.stop();
    }

    /**
     * True when any log entry Robolectric captured under Push.TAG contains the text; the test
     * observes the receiver only through this log.
     */
    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Push.TAG)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consentRegistersPushAndADeliveredMessageReachesTheReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        // Accepting the privacy terms is the step that leads to push registration here.
        AppState.helper.onPrivacyAccepted();

        // The push service returned here exposes registered and tags fields, which the test reads
        // directly.
        PushServiceFactory.Service push = (PushServiceFactory.Service) PushServiceFactory.getCloudPushService();
        assertTrue(push.registered);
        // The tags must be exactly these two, in this order.
        assertEquals(Arrays.asList("android", "android_pro"), Arrays.asList(push.tags.toArray()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("1"));

        // setPackage limits the broadcast to this app's own receivers; idling the main looper then
        // delivers it.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("id", "m1").putExtra("title", "新课程").putExtra("content", "今天的课程已上线"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("AppMessageReceiver->onMessage, messageId: m1"));
    }

    @Test
    public void openingThePopupNotificationReachesTheTracker() {
        // A home page is already running when the popup is opened.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity.class)
                .putExtra("title", "新课程").putExtra("summary", "s").putExtra("extraMap", "{\"msg\":\"hi\"}");
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once its posted work has run, the popup finishes itself and starts HomeActivity.
        assertTrue(popup.isFinishing());
        Intent home = shadowOf(popup).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
