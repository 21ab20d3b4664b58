/*
 * Robolectric tests of the app's file logging, log upload and version report against a local
 * server that issues tokens, accepts form uploads and records events. Setup points the base URL,
 * upload URL and ping hosts at that server through system properties. It then clears the static
 * logger state and singletons, and builds AppState with AppConf and RemoteConfig so the base URL
 * is read as it is at app start. Uploaded files are found in the server's upload map by key prefix
 * and suffix, and tests poll the main looper until the expected key shows up.
 */
package app.log;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.AppState;
import app.db.DatabaseHelper;
import app.env.AppEnvironment;
import config.AppConf;
import config.RemoteConfig;
import logging.Logger2;
import storage.StorageProvider;
import stub.server.LocalServer;
import vip.myaitalk.myai.network.client.APIClient;

/**
 * The log files (LogManager, FileLogger) and their upload (upload token from the server, then the
 * Qiniu stand-in's form upload to the local server, which keeps the files); the version report.
 */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    private LocalServer server;
    private Application app;

    @Before
    public void start() {
        server = LocalServer.start(0);
        // Each property names the local server, so they are set before the setup calls below.
        System.setProperty("myai.BASE_URL", server.baseUrl());
        System.setProperty("qiniu.upload.url", server.uploadUrl());
        System.setProperty("myai.ping_hosts", "127.0.0.1");
        app = RuntimeEnvironment.getApplication();
        DatabaseHelper.instance = null;
        StorageProvider.instance = null;
        // Without these resets, state from an earlier test would carry over: the provider, the
        // registered file loggers and the flag saying the logger already started.
        AppState.provider = null;
        Logger2.fileLoggers.clear();
        LogManager.loggerStarted = false;
        APIClient.unInstance();
        StorageProvider.init(app);
        new AppState.Builder().setApplication(app).setFactory(new AppConf(app)).build();
        RemoteConfig.init(app);
        // The base URL is taken from RemoteConfig, as the app does at start.
        AppEnvironment.setBaseUrl(RemoteConfig.getInstance().getString("BASE_URL", ""));
    }

    @After
    public void stop() {
        // The properties are cleared as well, so no later test class sees the local server's
        // addresses.
        Logger2.reset();
        Logger2.fileLoggers.clear();
        System.clearProperty("myai.BASE_URL");
        System.clearProperty("qiniu.upload.url");
        System.clearProperty("myai.ping_hosts");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns the first upload whose key has both the prefix and the suffix, decoded as UTF-8, or
     * null while none matches. The keys checked look like "utalkrc/appLog/android/<member
     * id>/...-<lesson>.log".
     */
    private String uploaded(String keyPrefix, String keySuffix) {
        for (Map.Entry<String, byte[]> e : server.uploads().entrySet()) {
            if (e.getKey().startsWith(keyPrefix) && e.getKey().endsWith(keySuffix)) {
                return new String(e.getValue(), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    @Test
    public void aLessonsLogIsWrittenAndUploaded() throws Exception {
        // A token the server has issued for member 1001, so the upload token request is accepted.
        String token = server.issueToken("1001");
        LogManager.startLogger(true);
        Logger2.info("LessonEvent", "student answered lesson 101");
        Thread.sleep(5);

        // Token, member id and lesson id; the lesson id 101 reappears as the "-101.log" key
        // suffix.
        LogManager.reportLogs(token, "1001", "101");

        await(() -> uploaded("utalkrc/appLog/android/1001/", "-101.log") != null);
        assertTrue(uploaded("utalkrc/appLog/android/1001/", "-101.log")
                .contains("[LessonEvent]student answered lesson 101"));
    }

    @Test
    public void logsLeftByTheLastRunAreUploadedWhenTheLoggerStarts() throws Exception {
        // The first start does not upload; it leaves a written log behind for the second start to
        // find.
        LogManager.startLogger(false);
        Logger2.info("LessonEvent", "written before the restart");
        Thread.sleep(5);
        // The token and member id are put under the provider keys before the second start, which
        // then uploads the leftover log for member 1002.
        AppState.provider.putString("_USER_TEMP_TOKEN", server.issueToken("1002"));
        AppState.provider.putString("_USER_M_ID", "1002");

        LogManager.startLogger(true);

        // With no lesson given, the key ends in "-000.log".
        await(() -> uploaded("utalkrc/appLog/android/1002/", "-000.log") != null);
        assertTrue(uploaded("utalkrc/appLog/android/1002/", "-000.log").contains("written before the restart"));
    }

    @Test
    public void theVersionReportReachesTheServer() throws Exception {
        // The report needs an Activity; one built by Robolectric is enough.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LogManager.reportAppVersion(activity, "13800000000");

        // The server records the call as an event starting with "setUpdateVersion"; its body must
        // carry the mobile number and a version beginning with AppConf.appName and " (".
        await(() -> server.events().stream().anyMatch(e -> e.startsWith("setUpdateVersion")));
        String event = server.events().stream().filter(e -> e.startsWith("setUpdateVersion")).findFirst().get();
        assertTrue(event, event.contains("\"mobile\":\"13800000000\""));
        assertTrue(event, event.contains("\"version\":\"" + AppConf.appName + " ("));
    }
}
