/*
 * One method that accepts a tag, a key and any object value.
 */
package app.chat;

public interface LogSink {
    void logValue(String tag, String key, Object used);
}
