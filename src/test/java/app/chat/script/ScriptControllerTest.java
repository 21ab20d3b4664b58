/*
 * Starts a LocalServer on a free port and points BASE_URL at it through a system property. It then
 * rebuilds AppState, RemoteConfig and AppEnvironment from that property, so the lesson's requests
 * reach this server. The test loads a lesson from a socket URL carrying an issued token and
 * prepares the controller while pumping the main looper. It then feeds value changes and checks
 * the texts and files that the player listener receives.
 */
package app.chat.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talbeno.chat.entity.LessonInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.AppState;
import app.chat2.MessageListener;
import app.db.DatabaseHelper;
import app.env.AppEnvironment;
import config.RemoteConfig;
import okio.ByteString;
import stub.server.LocalServer;
import vip.myaitalk.myai.network.client.APIClient;

/**
 * The lesson's incentive scripts as the lesson engine runs them (ScriptController.prepare, then
 * playUrl with the score): getScript.php from the local server, an item plays its text and audio
 * once when the score crosses its bound, and not again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptControllerTest {
    private LocalServer server;
    private final List<String> texts = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    @Before
    public void setUp() {
        // Port 0 lets the system pick any free port, so parallel runs don't collide.
        server = LocalServer.start(0);
        System.setProperty("myai.BASE_URL", server.baseUrl());
        // The DatabaseHelper singleton is cleared before AppState is built, so no database left by
        // an earlier test is reused.
        DatabaseHelper.instance = null;
        new AppState.Builder().setApplication(RuntimeEnvironment.getApplication()).build();
        RemoteConfig.init(RuntimeEnvironment.getApplication());
        AppEnvironment.setBaseUrl(RemoteConfig.getInstance().getString("BASE_URL", ""));
        APIClient.unInstance();
    }

    @After
    public void tearDown() {
        // The property is cleared so later tests don't resolve BASE_URL to this stopped server.
        System.clearProperty("myai.BASE_URL");
        server.stop();
    }

    @Test
    public void scriptPlaysOnceWhenTheScoreCrossesItsBound() throws Exception {
        LessonInfo info = new LessonInfo();
        info.setUrl(server.wsUrl("101", server.issueToken("1001")));
        info.load();
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        ScriptController controller = new ScriptController(info, cacheDir.toString());
        controller.setPlayerListener(new MessageListener() {
            @Override
            public void onText(String text) {
                texts.add(text);
            }

            @Override
            public void onBinary(ByteString bytes) {
            }

            @Override
            public void onFile(String fileName, File file) {
                files.add(file);
            }
        });
        AtomicBoolean loaded = new AtomicBoolean();
        // prepare completes asynchronously, so the loop idles the main looper every 10 ms for up
        // to 10 s, letting callbacks posted there run.
        controller.prepare(data -> loaded.set(true));
        long end = System.currentTimeMillis() + 10_000;
        while (!loaded.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(loaded.get());

        // a change of another value, or a score that is no number, leaves the script waiting
        controller.playUrl("level", "1");
        controller.playUrl("score", "many");
        controller.playUrl("score", "3");
        assertTrue(texts.isEmpty());
        // A score of 6 still crosses the first item's bound, which hasn't played yet.
        assertTrue(controller.isSameSource("score", "6"));

        // Crossing the bound delivers the item's tagged text, then the "[script_end]" marker, and
        // one audio file.
        controller.playUrl("score", "6");
        assertEquals(2, texts.size());
        assertTrue(texts.get(0).startsWith("[script_respid:"));
        assertTrue(texts.get(0).endsWith("You have six points already. Keep going!"));
        assertEquals("[script_end]", texts.get(1));
        assertEquals(1, files.size());
        // More than 44 bytes, a bare WAV header, means the file carries audio data.
        assertTrue(files.get(0).length() > 44);

        // A higher score past the same bound plays nothing more: each item plays once.
        controller.playUrl("score", "9");
        assertEquals(2, texts.size());
        // After the play, 9 no longer crosses a pending bound but 15 does, so the next item waits
        // for a higher score.
        assertFalse(controller.isSameSource("score", "9"));
        assertTrue(controller.isSameSource("score", "15"));
    }
}
