package lesson;

import com.talbeno.chat.entity.MessageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.AppState;
import app.chat.MessageStore;
import chat.history.HistoryDao;
import com.alibaba.fastjson.JSON;
import callback.result.ResultCallback;

/**
 * The messages of the running lesson, by respId, in arrival order: saveMessage opens the lesson
 * (audio folder, lesson id, token), addMessage keeps the latest state of a message, deleteMessage
 * drops the "audio still missing" mark of a teacher message once its audio arrived, findMessage
 * gives the stored translation audio path of a message. Each message is also stored in HistoryDao
 * under the lesson id, in order on one background thread, so loadMessages gives a reopened lesson its
 * history; clear deletes it.
 */
public class ChatMediaStoreManager implements MessageStore {

    public String audioDir;
    public String lessonId;
    public String token;
    public final Map<String, MessageBean> messages = new LinkedHashMap<>();
    public final Map<String, String> translateAudio = new LinkedHashMap<>();
    public final List<String> waitingAudio = new ArrayList<>();
    /** One thread, so the stored rows follow the order of the calls. */
    public static final ExecutorService historyThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "lesson-history");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public synchronized void addMessage(MessageBean message) {
        if (message == null || message.getRespId() == null) {
            return;
        }
        if (!messages.containsKey(message.getRespId()) && message.isLeft()) {
            waitingAudio.add(message.getRespId());
        }
        messages.put(message.getRespId(), message);
        // A copy is stored, as the message keeps changing on the main thread.
        final String key = lessonId;
        final String json = JSON.toJSONString(message);
        historyThread.execute(() -> HistoryDao.getInstance().save(key, JSON.parseObject(json, MessageBean.class)));
    }

    @Override
    public synchronized void deleteMessage(String id) {
        waitingAudio.remove(id);
    }

    @Override
    public synchronized void destroy() {
        // The stored history stays for a reopened lesson; only the lesson's end clears it.
        messages.clear();
        translateAudio.clear();
        waitingAudio.clear();
    }

    @Override
    public synchronized String findMessage(String id) {
        return translateAudio.get(id);
    }

    @Override
    public synchronized void loadMessages(ResultCallback<List<MessageBean>> callback) {
        if (callback == null) {
            return;
        }
        final String dir = audioDir;
        final String key = lessonId;
        historyThread.execute(() -> {
            List<MessageBean> history = HistoryDao.getInstance().loadMessages(dir, key);
            AppState.dispatcher.runOnMain(() -> callback.onResult(history));
        });
    }

    @Override
    public synchronized void clear() {
        final String key = lessonId;
        historyThread.execute(() -> HistoryDao.getInstance().deleteByKey(key));
        messages.clear();
        translateAudio.clear();
        waitingAudio.clear();
    }

    @Override
    public synchronized void saveMessage(String audioDir, String lessonId, String token) {
        this.audioDir = audioDir;
        this.lessonId = lessonId;
        this.token = token;
    }
}
