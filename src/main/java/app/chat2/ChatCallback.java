/*
 * Receives connection state codes with optional error text and JSON.
 */
package app.chat2;

public interface ChatCallback {
    void onEvent(int State, String ErrorInfo, String JsonInfo);
}
