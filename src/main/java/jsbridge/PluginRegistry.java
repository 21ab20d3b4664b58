package jsbridge;

import app.lifecycle2.Disposable;
import com.talbeno.jsplugin.plugin.CacheJsPlugin;

import java.util.Map;

public abstract class PluginRegistry implements Disposable {

    public static PluginRegistry instance;

    /**
     * Creates the registry on first use and registers the cache plugin under "cache".
     */
    public static PluginRegistry getInstance() {
        if (instance == null) {
            synchronized (PluginRegistry.class) {
                instance = new PluginRegistryImpl();
                // register keeps the first class per name, so nothing can replace this entry
                // later.
                instance.register("cache", CacheJsPlugin.class);
            }
        }

        return instance;
    }

    public abstract void register(String name, Class<? extends JsPlugin> plugin);

    public abstract Map<String, Class<? extends JsPlugin>> getPlugins();
}
