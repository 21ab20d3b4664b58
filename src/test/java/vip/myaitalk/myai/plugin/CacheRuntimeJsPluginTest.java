/*
 * Uses the cache and runtime objects registered on the home web view: the cache stores, reads and
 * deletes page values, and runtime reports app and screen info, which bridge APIs exist, and the
 * app cache size before and after cleaning.
 */
package vip.myaitalk.myai.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talbeno.jsplugin.plugin.CacheJsPlugin;
import com.talbeno.jsplugin.plugin.RuntimeJsPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheRuntimeJsPluginTest {

    @Test
    public void cacheKeepsThePageValues() {
        CacheJsPlugin cache = (CacheJsPlugin) HomePage.open().js("cache");
        cache.save("lesson", "42");
        assertEquals("42", cache.read("lesson"));
        cache.del("lesson");
        // A deleted key reads as null, not as an empty string.
        assertNull(cache.read("lesson"));
    }

    @Test
    public void runtimeTellsAppAndPluginsAndCleansTheCache() throws Exception {
        HomePage home = HomePage.open();
        RuntimeJsPlugin runtime = (RuntimeJsPlugin) home.js("runtime");

        JSONObject info = new JSONObject(runtime.getInfo());
        assertEquals("vip.myaitalk.myai", info.getString("pkg"));
        assertEquals("200", info.getString("hybridVersion"));
        assertTrue(new JSONObject(runtime.getScreenInfo()).getInt("screenWidth") > 0);
        assertTrue(runtime.hasApi("route.navigation"));
        assertTrue(runtime.hasMethod("pay", "sendRequest"));
        // hasApi takes plugin.method: an unknown method is not found, and neither is a bare method
        // name without its plugin part.
        assertFalse(runtime.hasApi("route.nothing"));
        assertFalse(runtime.hasApi("navigation"));

        File junk = new File(home.activity.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 300 KB of zeros, about 0.29 MB, is enough that the size, shown in MB with two
            // decimals, is no longer 0.00MB.
            out.write(new byte[300 * 1024]);
        }
        assertFalse(runtime.getAppCacheSize().equals("0.00MB"));
        runtime.cleanAppCache("onCleaned");
        assertFalse(junk.exists());
        assertEquals("0.00MB", runtime.getAppCacheSize());
        String script = home.script("onCleaned");
        // Unlike bridge replies, this callback receives the object unescaped, with code 200.
        assertTrue(script, script.startsWith("javascript:onCleaned({") && script.contains("\"code\":200"));
    }
}
