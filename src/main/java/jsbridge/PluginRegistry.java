/*
 * Lazily builds one process-wide registry that maps plugin names to JsPlugin classes. Creation
 * uses double-checked locking on the volatile instance.
 */
package jsbridge;

import app.lifecycle2.Disposable;
import com.talbeno.jsplugin.plugin.CacheJsPlugin;

import java.util.Map;

public abstract class PluginRegistry implements Disposable {

    public static volatile PluginRegistry instance;

    public static PluginRegistry getInstance() {
        if (instance == null) {
            synchronized (PluginRegistry.class) {
                if (instance == null) {
                    // The registry is filled before it is assigned to the volatile field, so no
                    // thread sees it without the cache entry.
                    PluginRegistry registry = new PluginRegistryImpl();
                    registry.register("cache", CacheJsPlugin.class);
                    instance = registry;
                }
            }
        }

        return instance;
    }

    public abstract void register(String name, Class<? extends JsPlugin> plugin);

    public abstract Map<String, Class<? extends JsPlugin>> getPlugins();
}
