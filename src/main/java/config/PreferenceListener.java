package config;

/**
 * Told after a settings source (RemoteConfig, the app's preferences) has new values.
 */
public interface PreferenceListener {
  void onChanged();
}
