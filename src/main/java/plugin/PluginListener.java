package plugin;

/**
 * What a JS plugin may ask of the page that hosts it.
 */
public interface PluginListener {
    /**
     * Gives the web view the input focus.
     */
    void requestWebFocus();
}
