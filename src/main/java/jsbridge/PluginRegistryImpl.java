/*
 * Keeps plugin registrations in a HashMap keyed by name.
 */
package jsbridge;

import java.util.HashMap;
import java.util.Map;

public class PluginRegistryImpl extends PluginRegistry {

    public Map<String, Class<? extends JsPlugin>> plugins = new HashMap<>();

    @Override
    public Map<String, Class<? extends JsPlugin>> getPlugins() {
        // Returns a copy, so changes to the returned map do not touch the registrations.
        return new HashMap<>(plugins);
    }

    @Override
    public void register(String name, Class<? extends JsPlugin> plugin) {
        // The first class registered under a name wins; later registrations with that name are
        // ignored.
        if (!plugins.containsKey(name)) {
            plugins.put(name, plugin);
        }
    }

    /**
     * Drops every registration; the next getInstance starts a new registry.
     */
    @Override
    public void dispose() {
        plugins.clear();
        if (instance == this) {
            instance = null;
        }
    }
}
