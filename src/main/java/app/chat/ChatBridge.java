/*
 * Contract with two formatting methods that take a double plus text and key, a string get and put,
 * and three boolean state checks.
 */
package app.chat;

public interface ChatBridge {

    String formatValue(double value, String text, String key);

    String get(String key, String extra);

    void put(String message, String extra);

    boolean isReady();

    boolean isSupported();

    boolean isActive();

    String formatAmount(double amount, String text, String key);
}
