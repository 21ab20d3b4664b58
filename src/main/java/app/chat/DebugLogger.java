/*
 * Single-method contract that receives a tag, a key and an arbitrary object value.
 */
package app.chat;

public interface DebugLogger {

    void logTrace(String tag, String key, Object value);
}
