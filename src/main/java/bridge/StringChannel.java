package bridge;

public interface StringChannel {
    void sendMessage(String message);

    void sendEvent(String message);

    String request(String message);

    void clear();
}
