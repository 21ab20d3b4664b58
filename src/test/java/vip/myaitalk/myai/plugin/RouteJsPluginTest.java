package vip.myaitalk.myai.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talbeno.hybrid.app.AppTheWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteJsPluginTest {

    @Test
    public void webviewRouteOpensTheTitledPageWithItsBridge() throws Exception {
        HomePage home = HomePage.open();
        home.call("route.navigation",
                "{\"route\":\"webview\",\"url\":\"http://127.0.0.1:9/help.html\",\"title\":\"帮助\",\"bridge\":true}", "onRoute");

        Intent started = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(AppTheWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/help.html", started.getStringExtra("__URL"));
        assertEquals("帮助", started.getStringExtra("_title"));
        assertTrue(started.getBooleanExtra("_enable_bridge", false));
        assertTrue(home.script("onRoute").contains("\\\"result\\\":true"));

        home.call("route.navigation", "{\"route\":\"webview\"}", "onBadRoute");
        assertTrue(home.script("onBadRoute").contains("\\\"result\\\":false"));
    }

    @Test
    public void browserRouteOpensTheSystemBrowser() {
        HomePage home = HomePage.open();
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
        assertTrue(script, script.contains("未安装微信"));
    }

    @Test
    public void homeRouteClosesTheOtherPagesAndFinishAppClosesAll() throws Exception {
        HomePage home = HomePage.open();
        Intent intent = new Intent(home.activity, AppTheWebActivity.class).putExtra("__URL", "http://127.0.0.1:9/help.html");
        AppTheWebActivity page = Robolectric.buildActivity(AppTheWebActivity.class, intent).setup().get();

        home.call("route.navigation", "{\"route\":\"home\"}", "onHome");
        assertTrue(home.script("onHome").contains("\\\"result\\\":true"));
        assertTrue(page.isFinishing());
        assertFalse(home.activity.isFinishing());

        home.call("route.finishApp", "{}", null);
        assertTrue(home.activity.isFinishing());
    }

    @Test
    public void finishPageClosesThePage() {
        HomePage home = HomePage.open();
        String answer = home.call("route.finishPage", "{}", null);
        assertTrue(answer, answer.contains("\"code\":0"));
        assertTrue(home.activity.isFinishing());
    }
}
