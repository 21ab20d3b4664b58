package channel;

import app.AppState;
import callback.result.ResultCallback;

/**
 * The install channel of this build: the CHANNEL key of the AppConf.
 */
public final class ChannelProvider {
    private static final ChannelProvider instance = new ChannelProvider();
    public String channel = "";

    public static ChannelProvider getInstance() {
        return instance;
    }

    /**
     * Reads the channel and hands it to the callback (which may be null).
     */
    public void request(ResultCallback<String> callback) {
        channel = AppState.factory == null ? "" : AppState.factory.getString("CHANNEL", "");
        if (callback != null) {
            callback.onResult(channel);
        }
    }
}
