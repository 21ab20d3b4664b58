/*
 * String and boolean lookups with caller-supplied defaults, an isOn check, put and commit, and a
 * loadAll that reports through a ResultCallback<Void>.
 */
package app.chat;

import callback.result.ResultCallback;

public interface KeyValueStore {

    String get(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    void loadAll(ResultCallback<Void> callback);

    boolean isOn(String key);

    void put(String key, String value);

    void commit();
}
