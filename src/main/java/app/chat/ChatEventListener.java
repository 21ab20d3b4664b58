package app.chat;

/**
 * Takes one string value from the lesson (the lesson token for the message list).
 */
public interface ChatEventListener {
    void onEvent(String data);
}
