package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The app's build settings: the keys of assets/app.properties (CHANNEL, FLAVOR, LAUNCH_URL,
 * WX_APPKEY, ...) and the version fields of the installed package. A system property
 * "myai.KEY" replaces the file's value (runs and tests point LAUNCH_URL at the local server so).
 * The static fields are filled when the Application builds its AppConf.
 */
public class AppConf {

  public static final String FILE = "app.properties";
  /** Prefix of the system properties that replace a key of the shipped settings files. */
  public static final String OVERRIDE_PREFIX = "myai.";

  public static boolean debug;
  public static String appId;
  public static String appName;
  public static String appVersion;
  public static String channelName;
  public static String packageName;
  public static String versionName;
  public static String version;
  public static int versionCode;

  public final Properties values;

  public AppConf(Context context) {
    values = load(context, FILE);
    packageName = context.getPackageName();
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
      versionName = info.versionName;
      versionCode = info.versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    appName = String.valueOf(context.getPackageManager().getApplicationLabel(applicationInfo));
    appVersion = versionName;
    version = versionName;
    channelName = appName;
    appId = getString("APP_ID", packageName);
    debug = Boolean.parseBoolean(getString("DEBUG", "false"));
  }

  /**
   * Reads a properties file from the app's assets; a missing file gives no values.
   */
  public static Properties load(Context context, String fileName) {
    Properties properties = new Properties();
    if (context == null) {
      return properties;
    }
    try (InputStream in = context.getAssets().open(fileName)) {
      properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    } catch (IOException e) {
      e.printStackTrace();
    }
    return properties;
  }

  /**
   * The value of key: the system property "myai.key" first, then the settings file, then def.
   * An empty value counts as unset.
   */
  public static String lookup(Properties values, String key, String def) {
    String value = System.getProperty(OVERRIDE_PREFIX + key);
    if (TextUtils.isEmpty(value) && values != null) {
      value = values.getProperty(key);
    }
    return TextUtils.isEmpty(value) ? def : value;
  }

  public String getString(String key, String def) {
    return lookup(values, key, def);
  }

  public String getString(String key) {
    return getString(key, null);
  }

  public String get(String key) {
    return getString(key, null);
  }

  public String getValue(String key) {
    return getString(key, null);
  }

  public String getValue(String key, String def) {
    return getString(key, def);
  }

  public String getConfig(String key) {
    return getString(key, null);
  }
}
