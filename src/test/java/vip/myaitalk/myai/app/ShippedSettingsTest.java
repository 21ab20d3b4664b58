/*
 * Checks that with myai.LAUNCH_URL cleared, Home loads the built-in home link and the runtime
 * plugin reports the pro environment.
 */
package vip.myaitalk.myai.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talbeno.jsplugin.plugin.RuntimeJsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import web.HomeLinkCache;

/** The app as shipped, with no myai.* setting: Home opens the shipped home link, in pro. */
@RunWith(RobolectricTestRunner.class)
public class ShippedSettingsTest {

    @Test
    public void homeOpensTheShippedLinkAndThePageSeesPro() {
        System.clearProperty("myai.LAUNCH_URL");
        // The cached instance is cleared so that no link kept from an earlier test decides what
        // Home loads.
        HomeLinkCache.instance = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String url = shadowOf(home.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5.example/"));
        assertEquals("pro", ((RuntimeJsPlugin) shadowOf(home.webView).getJavascriptInterface("runtime")).getEnv());
    }
}
