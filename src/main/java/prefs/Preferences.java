/*
 * Abstracts a key-value settings store with typed reads that fall back to a caller's default,
 * string writes, deletion, change listeners and reads from a named file. The get and put default
 * methods are string shorthands routed through getString and putString, with null as the default.
 */
package prefs;

import config.PreferenceListener;

public interface Preferences {
  int getInt(String key, int def);

  boolean getBoolean(String key, boolean def);

  float getFloat(String key, float def);

  String getString(String key, String def);

  default String getString(String key) {
    return getString(key, null);
  }

  void putString(String key, String value);

  default void put(String key, String value) {
    putString(key, value);
  }

  default String get(String key) {
    return getString(key, null);
  }

  default String get(String key, String def) {
    return getString(key, def);
  }

  void del(String key);

  void registerListener(PreferenceListener preferenceListener);

  float getFloatFromFile(String filename, String key, float def);

  boolean getBooleanFromFile(String filename, String key, boolean def);

  String getStringFromFile(String filename, String key, String def);

  void apply();
}
