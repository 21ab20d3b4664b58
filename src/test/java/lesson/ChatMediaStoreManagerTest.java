/*
 * Checks that lesson messages come back in a reopened ChatMediaStoreManager and that clear removes
 * only the current lesson's rows. start resets the DatabaseHelper and AppState singletons, builds
 * AppState on the Robolectric application, registers the history table and creates any missing
 * tables, so each test starts from a fresh database. The helpers give the manager's writes and
 * loads time to finish and idle the main looper before any assertion reads the outcome.
 */
package lesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talbeno.chat.entity.MessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import app.db.DatabaseHelper;
import chat.history.HistoryDao;

/**
 * A lesson's messages as the lesson screen keeps them (ChatMediaStoreManager over HistoryDao): a
 * reopened lesson gets its history back, and the lesson's end clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaStoreManagerTest {

    @Before
    public void start() {
        DatabaseHelper.instance = null;
        AppState.provider = null;
        new AppState.Builder().setApplication(RuntimeEnvironment.getApplication()).build();
        DatabaseHelper.getInstance().registerTable(HistoryDao.getInstance());
        DatabaseHelper.getInstance().createMissingTables();
    }

    private static MessageBean message(String respId, boolean left, String text) {
        MessageBean bean = new MessageBean();
        bean.setRespId(respId);
        bean.setLeft(left);
        bean.setMessage(text);
        return bean;
    }

    /**
     * Waits up to 100 rounds of 20 ms, about two seconds, for the callback to add messages. A list
     * still empty after that means no history was loaded.
     */
    private static List<MessageBean> load(ChatMediaStoreManager store) throws InterruptedException {
        List<MessageBean> result = new ArrayList<>();
        store.loadMessages(result::addAll);
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reopenedLessonGetsItsHistoryAndTheEndClearsIt() throws Exception {
        String audioDir = RuntimeEnvironment.getApplication().getCacheDir().toString();
        ChatMediaStoreManager store = new ChatMediaStoreManager();
        // The second argument is the key the rows are later counted under: 101 for this lesson and
        // 102 for the other.
        store.saveMessage(audioDir, "101", "token");
        MessageBean teacher = message("r1", true, "Hello, what is your name?");
        store.addMessage(teacher);
        store.addMessage(message("u1", false, "My name is Tom."));
        teacher.setMessage("Hello, what is your name? Tell me.");
        // The same bean is added again with changed text, and the loaded history still has two
        // entries with the new text. So a repeated respId updates its row rather than adding one.
        store.addMessage(teacher);
        settle();
        store.destroy();

        ChatMediaStoreManager reopened = new ChatMediaStoreManager();
        reopened.saveMessage(audioDir, "101", "token");
        List<MessageBean> history = load(reopened);
        assertEquals(2, history.size());
        assertEquals("Hello, what is your name? Tell me.", history.get(0).getMessage());
        // The stored audio name is the teacher message's respId r1 with .wav added.
        assertEquals("r1.wav", history.get(0).getAudio());
        assertEquals("My name is Tom.", history.get(1).getMessage());

        ChatMediaStoreManager other = new ChatMediaStoreManager();
        other.saveMessage(audioDir, "102", "token");
        other.addMessage(message("r9", true, "Another lesson"));
        settle();

        // clear on the reopened manager deletes the rows under key 101. The other lesson's single
        // row under 102 stays.
        reopened.clear();
        settle();
        assertEquals(0, HistoryDao.getInstance().countByKey("101"));
        assertEquals(1, HistoryDao.getInstance().countByKey("102"));
    }
}
