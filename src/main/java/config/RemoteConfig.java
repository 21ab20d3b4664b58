package config;

import android.content.Context;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings the app reads at run time (BASE_URL, ping_hosts, the lesson socket and lesson
 * behaviour keys ...). Values come from assets/remote_config.properties, shipped with the app;
 * a system property "myai.KEY" replaces a value, which is how runs and tests point BASE_URL and
 * ping_hosts at the local server on 127.0.0.1. A key set nowhere gives the caller's default.
 */
public class RemoteConfig {

  public static final String FILE = "remote_config.properties";

  private static volatile RemoteConfig instance;

  public Context context;
  public volatile Properties values = new Properties();
  public final List<PreferenceListener> listeners = new CopyOnWriteArrayList<>();

  public static RemoteConfig getInstance() {
    if (instance == null) {
      synchronized (RemoteConfig.class) {
        if (instance == null) {
          instance = new RemoteConfig();
        }
      }
    }
    return instance;
  }

  public static RemoteConfig get() {
    return getInstance();
  }

  public static RemoteConfig getConfig() {
    return getInstance();
  }

  /**
   * Loads the shipped settings; until then every key gives its override or default.
   */
  public static void init(Context context) {
    RemoteConfig config = getInstance();
    config.context = context.getApplicationContext();
    config.values = AppConf.load(config.context, FILE);
  }

  /**
   * Reads the settings again and tells the listeners.
   */
  public void refresh() {
    if (context != null) {
      values = AppConf.load(context, FILE);
    }
    for (PreferenceListener listener : listeners) {
      listener.onChanged();
    }
  }

  public void addListener(PreferenceListener listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public String getString(String key, String def) {
    return AppConf.lookup(values, key, def);
  }

  public boolean getBoolean(String key, boolean def) {
    String value = getString(key, null);
    return value == null ? def : Boolean.parseBoolean(value.trim());
  }

  public int getInt(String key, int def) {
    String value = getString(key, null);
    try {
      return value == null ? def : Integer.parseInt(value.trim());
    } catch (NumberFormatException e) {
      return def;
    }
  }

  public float getFloat(String key, float def) {
    String value = getString(key, null);
    try {
      return value == null ? def : Float.parseFloat(value.trim());
    } catch (NumberFormatException e) {
      return def;
    }
  }
}
