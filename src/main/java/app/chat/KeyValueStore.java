package app.chat;

import result.DataCallback;

/**
 * Values are written with putString; commit is a separate call.
 */
public interface KeyValueStore {

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    void loadAll(DataCallback<Void> callback);

    boolean hasKey(String key);

    void putString(String key, String value);

    void commit();
}
