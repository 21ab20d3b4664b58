package app.chat;

/**
 * Contract only; formatValue and formatAmount take the same parameter shape: a number, text and
 * key.
 */
public interface ChatBridge {

    String formatValue(double value, String text, String key);

    String fetchString(String key, String extra);

    void sendMessage(String message, String extra);

    boolean isReady();

    boolean isEnabled();

    boolean isActive();

    String formatAmount(double amount, String text, String key);
}
