/*
 * Drives the route plugin through the HomePage helper: each test calls a route method with a JSON
 * argument string and an optional callback name, then checks the activity the shadow records as
 * started, which pages are finishing, or the callback script. Callback results are matched in the
 * script text with backslash-escaped quotes, because the JSON arrives there inside a quoted
 * string. The two mini program tests differ in whether a signed WeChat package is installed and a
 * provider is registered to catch the launch request.
 */
package vip.myaitalk.myai.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.talbeno.hybrid.app.AppTheWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouteJsPluginTest {

    @Test
    public void webviewRouteOpensTheTitledPageWithItsBridge() throws Exception {
        HomePage home = HomePage.open();
        home.call("route.navigation",
                "{\"route\":\"webview\",\"url\":\"http://127.0.0.1:9/help.html\",\"title\":\"帮助\",\"bridge\":true}", "onRoute");

        // getNextStartedActivity takes the oldest recorded start, which here is the page the
        // webview route opened.
        Intent started = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(AppTheWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/help.html", started.getStringExtra("__URL"));
        assertEquals("帮助", started.getStringExtra("_title"));
        assertTrue(started.getBooleanExtra("_enable_bridge", false));
        assertTrue(home.script("onRoute").contains("\\\"result\\\":true"));

        // The same route with no url must report false in its callback instead of opening a page.
        home.call("route.navigation", "{\"route\":\"webview\"}", "onBadRoute");
        assertTrue(home.script("onBadRoute").contains("\\\"result\\\":false"));
    }

    @Test
    public void browserRouteOpensTheSystemBrowser() {
        HomePage home = HomePage.open();
        // No callback name is passed, so only the started intent is checked.
        home.call("route.navigation", "{\"route\":\"browser\",\"url\":\"https://example.org/a\"}", null);
        Intent started = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/a", started.getDataString());
    }

    @Test
    public void miniProgramWithoutWeChatAnswersNotInstalled() throws Exception {
        HomePage home = HomePage.open();
        home.call("route.navigation", "{\"route\":\"miniProgram\",\"mid\":\"gh_1\"}", "onMini");
        String script = home.script("onMini");
        // The script is also the assertion message, so a failure shows what the callback received.
        assertTrue(script, script.contains("未安装微信"));
    }

    @Test
    public void miniProgramRequestCarriesThePagesProgramPathAndType() throws Exception {
        // The signed package makes the SDK see WeChat as present, and the provider is registered
        // under the SDK's provider authority so the launch query lands in it.
        WeChat.install(RuntimeEnvironment.getApplication());
        WeChatProvider weChat = Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        HomePage home = HomePage.open();
        home.call("route.navigation", "{\"route\":\"miniProgram\",\"mid\":\"gh_1\",\"path\":\"pages/a\",\"miniType\":2}", null);
        // Index 0 of the recorded selection args is not checked; entries 1 to 3 must be the mini
        // program id, the page path and the type as text, so miniType 2 arrives as "2".
        assertEquals(Arrays.asList("gh_1", "pages/a", "2"), Arrays.asList(weChat.launched).subList(1, 4));
    }

    /** WeChat's side of the OpenSDK: it is asked to launch a mini program through its provider. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Selection args of the last launch query, null until one arrives.
         */
        String[] launched;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only launch queries are recorded; any other query is ignored and, like this one,
            // answered with a null cursor.
            if (uri.getPath().endsWith("/launchWXMiniprogram")) {
                launched = args;
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the other overrides are no-ops that
            // ContentProvider requires.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void homeRouteClosesTheOtherPagesAndFinishAppClosesAll() throws Exception {
        HomePage home = HomePage.open();
        // A second web page is started on top of home, so the home route has a page to close.
        Intent intent = new Intent(home.activity, AppTheWebActivity.class).putExtra("__URL", "http://127.0.0.1:9/help.html");
        AppTheWebActivity page = Robolectric.buildActivity(AppTheWebActivity.class, intent).setup().get();

        home.call("route.navigation", "{\"route\":\"home\"}", "onHome");
        assertTrue(home.script("onHome").contains("\\\"result\\\":true"));
        // The home route finishes the other page but leaves home open; finishApp then closes home
        // as well.
        assertTrue(page.isFinishing());
        assertFalse(home.activity.isFinishing());

        home.call("route.finishApp", "{}", null);
        assertTrue(home.activity.isFinishing());
    }

    @Test
    public void finishPageClosesThePage() {
        HomePage home = HomePage.open();
        // finishPage is checked through the string that call returns, which holds plain JSON with
        // code 0, not through a callback.
        String answer = home.call("route.finishPage", "{}", null);
        assertTrue(answer, answer.contains("\"code\":0"));
        assertTrue(home.activity.isFinishing());
    }
}
