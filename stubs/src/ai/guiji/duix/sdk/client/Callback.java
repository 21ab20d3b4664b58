// Stand-in for the DUIX digital-human SDK (ai.guiji.duix, not served): the SDK's event callback
// ("init.ready", "init.error", "play.start", "play.end", "play.error").
package ai.guiji.duix.sdk.client;

public interface Callback {
    void onEvent(String eventType, String msg, Object data);
}
