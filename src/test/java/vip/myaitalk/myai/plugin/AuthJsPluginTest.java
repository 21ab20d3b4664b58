/*
 * Calls the auth plugin through the home page's bridge, as the H5 page does, and checks the
 * signed-in user, the stored token and the push account bound at sign-in. The one-key login cases
 * differ only in whether a carrier token was handed to PhoneNumberAuthHelper first. The local
 * server provides the base URL for the whole class.
 */
package vip.myaitalk.myai.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppState;
import stub.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AuthJsPluginTest {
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

    @Test
    public void signInBindsThePushAccountAndSignOutUnbindsIt() {
        HomePage home = HomePage.open();
        // Privacy is accepted after Home opens and before sign-in; the push service object is then
        // cast to its Service type so the bound account can be read.
        AppState.helper.onPrivacyAccepted();
        PushServiceFactory.Service push = (PushServiceFactory.Service) PushServiceFactory.getCloudPushService();

        home.call("auth.setUser", "{\"member_id\":\"10001\",\"token\":\"t1\",\"phone\":\"13800000000\"}", null);
        assertEquals("10001", AuthJsPlugin.getUserId());
        assertEquals("t1", AppState.provider.getString("_USER_TEMP_TOKEN"));
        // Sign-in binds the phone number, not the member id, as the push account.
        assertEquals("13800000000", push.account);

        home.call("auth.logout", "{}", null);
        // After logout the user id reads as an empty string, while the push account is null.
        assertEquals("", AuthJsPlugin.getUserId());
        assertNull(push.account);
    }

    @Test
    public void oneKeyLoginFailsWithoutACarrierToken() throws Exception {
        HomePage home = HomePage.open();
        home.call("auth.oneKeyLogin", "{}", "onLogin");
        String script = home.script("onLogin");
        // The reply is JSON escaped once more inside the script, so each quote appears as a
        // backslash and a quote in the Java string.
        assertTrue(script, script.contains("\\\"result\\\":false"));
        assertEquals("", AuthJsPlugin.getUserId());
    }

    @Test
    public void oneKeyLoginWithACarrierTokenSignsInTheServerUser() throws Exception {
        HomePage home = HomePage.open();
        PhoneNumberAuthHelper.handCarrierToken("carrier-token-1");
        home.call("auth.oneKeyLogin", "{}", "onLogin");
        // Waits for a script that holds member_id, which the successful reply carries; its id must
        // be the one the plugin now reports.
        String script = home.script("member_id");
        assertTrue(script, script.contains("\\\"result\\\":true"));
        assertTrue(script, script.contains("\\\"member_id\\\":\\\"" + AuthJsPlugin.getUserId() + "\\\""));
        assertTrue(AuthJsPlugin.getUserId().length() > 0);
    }
}
