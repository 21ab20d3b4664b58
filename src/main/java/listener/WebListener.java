package listener;

import plugin.PluginListener;

/**
 * The Cordova page as its plugins' listener.
 */
public interface WebListener extends PluginListener {
}
