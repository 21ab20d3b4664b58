package vip.myaitalk.myai.network.listener;

/**
 * Told of errors that APIClient.sendError reports.
 */
public interface OnErrorListener {
    void onError(String message, int code, String url);
}
