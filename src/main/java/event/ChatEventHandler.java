package event;

/**
 * Receives one server-sent event stream: open, each event (id, type, data), then closed or failed.
 */
public interface ChatEventHandler {
    void onOpen();

    void onEvent(String id, String type, String data);

    void onClosed();

    void onFailure(Throwable error);
}
