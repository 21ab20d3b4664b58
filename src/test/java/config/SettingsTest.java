/*
 * Exercises two settings sources. RemoteConfig is a singleton created by init and read with
 * defaults the caller supplies. AppConf is built from the application and reads shipped values
 * plus the package version. Both take system properties with the myai. prefix as overrides, so
 * clearOverrides removes them after each test to keep one test's override from leaking into the
 * next.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  @After
  public void clearOverrides() {
    System.clearProperty("myai.BASE_URL");
    System.clearProperty("myai.CHANNEL");
  }

  @Test
  public void remoteConfigGivesDefaultsUntilASettingPointsAHostAtTheLocalServer() {
    RemoteConfig.init(RuntimeEnvironment.getApplication());
    RemoteConfig config = RemoteConfig.getInstance();
    assertEquals("https://api-ws.example", config.getString("BASE_URL", "https://api-ws.example"));
    assertEquals(40, config.getInt("ws_connect_timeout", 40));

    AtomicInteger changes = new AtomicInteger();
    config.addListener(changes::incrementAndGet);
    System.setProperty("myai.BASE_URL", "http://127.0.0.1:18080/");
    // Setting the property does not by itself notify the listener. refresh must be called, and it
    // fires the listener exactly once for this one changed key.
    config.refresh();

    assertEquals(1, changes.get());
    assertEquals("http://127.0.0.1:18080/", config.getString("BASE_URL", "https://api-ws.example"));
  }

  @Test
  public void appConfReadsTheShippedSettingsAndThePackageVersion() {
    AppConf conf = new AppConf(RuntimeEnvironment.getApplication());
    assertEquals("none", conf.getString("CHANNEL", null));
    assertEquals("200", conf.getValue("HYBRID_VERSION", "0"));
    assertEquals("1.0.0", AppConf.versionName);
    assertFalse(AppConf.debug);

    // No refresh is needed here. An override set after the AppConf object was built is seen on
    // that same object's next read.
    System.setProperty("myai.CHANNEL", "machine");
    assertTrue("machine".equals(conf.getString("CHANNEL", null)));
  }
}
