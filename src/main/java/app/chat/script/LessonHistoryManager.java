/*
 * Keeps per-lesson chat history and manages the lesson's cache folder. saveMessage records the
 * lesson path, id and title, logs the stored count, and creates a downloader for that path.
 * destroy deletes the folder in the background while the cleared flag is set. With isEnabled as
 * written, those two paths are the ones that reach storage; the rest return at their first check.
 * When history is loaded, results reach callers on the main thread through deliverResult.
 */
package app.chat.script;

import android.text.TextUtils;

import com.talbeno.chat.api.LesionApi;
import com.talbeno.chat.entity.MessageBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.AppState;
import app.chat.MessageStore;
import app.download.DownloadController;

import callback.result.ResultCallback;

import chat.history.HistoryDao;

import files.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import vip.myaitalk.myai.network.basis.Option;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.request.BodyBuilder;
import vip.myaitalk.myai.network.result.HttpResult;

public class LessonHistoryManager implements MessageStore {
    public String lessonPath;
    public String lessonId;
    public String lessonTitle;
    /**
     * Starts true, and nothing here sets it false. While it is true, addMessage saves nothing and
     * destroy deletes the lesson folder.
     */
    public boolean cleared = true;
    public DownloadController downloader;

    @Override
    public void destroy() {
        Logger2.logValues("HistoryEvent", "destroy-->clear=", cleared);
        if (cleared) {
            AppState.dispatcher.runInBackground(new Runnable() {
                @Override
                public void run() {
                    Logger2.logParts("HistoryEvent", "clear-->Path=", lessonId);
                    FileUtils.deleteDirectory(lessonPath);
                }
            });
        }
    }

    @Override
    public void loadMessages(final ResultCallback<List<MessageBean>> callback) {
        if (!isEnabled()) return;

        // The DAO read is posted through the dispatcher, and the list is handed back on the main
        // thread. If the read throws, the exception is only printed and the callback is never
        // called.
        AppState.dispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    List<MessageBean> beans = HistoryDao.getInstance().loadMessages(lessonPath, lessonId);
                    Logger2.logValues("HistoryEvent", "loadAsync count=", beans.size());
                    deliverResult(beans, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void addMessage(MessageBean bean) {
        if (!isEnabled()) return;

        if (cleared) {
            return;
        }

        Logger2.logParts("HistoryEvent", "save-->", bean.getRespId());
        HistoryDao.getInstance().save(lessonId, bean);
    }

    @Override
    public void deleteMessage(String respId) {

    }

    @Override
    public void clear() {
        if (!isEnabled()) return;

        // cleared is set before the stored rows are deleted, so later addMessage calls are ignored
        // and destroy also removes the folder.
        cleared = true;
        Logger2.logParts("HistoryEvent", "clear-->LessonId=", lessonId);
        HistoryDao.getInstance().deleteByKey(lessonId);
    }

    @Override
    public String findMessage(String respId) {
        return "";
    }

    @Override
    public void saveMessage(String path, String lessonId, String lessonTitle) {
        Logger2.logParts("HistoryEvent", "setLessonId lessonId=", lessonId, " path=", path);
        this.lessonPath = path;
        this.lessonId = lessonId;
        this.lessonTitle = lessonTitle;

        Logger2.logValues("HistoryEvent", "count=", HistoryDao.getInstance().countByKey(lessonId));

        downloader = APIClient.getInstance().createDownloader(0, path);

        if (!isEnabled()) return;

        cleanAsync();
    }

    // Always false, so loading, saving, clearing and cleaning history are switched off
    public boolean isEnabled() {
        return false;
    }

    public void cleanAsync() {
        if (!isEnabled()) return;

        Logger2.logMessage("HistoryEvent", "cleanAsync");
        AppState.dispatcher.post(new Runnable() {
            @Override
            public void run() {
                cleanUnusedLessons();
            }
        });
    }

    /**
     * Lists the non-hidden folders beside the current lesson's folder, leaving out its own, and
     * sends those names to the server as lesson ids. Only the ids the server returns are deleted.
     * For example, if lessonPath ends in /42 and the sibling folders are 17, 42 and 99, the
     * request carries ["17","99"], and a reply of ["17"] deletes only folder 17.
     */
    public void cleanUnusedLessons() {
        final File file = new File(lessonPath);
        String fileName = file.getName();
        final File parentDir = file.getParentFile();
        JsonArray lessonIds = new JsonArray();
        if (parentDir != null) {
            File[] files = parentDir.listFiles();
            // listFiles returns null when the parent is not a readable directory, in which case
            // nothing is sent.
            if (files == null) {
                return;
            }
            for (File myfile : files) {
                if (myfile.isDirectory() && !myfile.isHidden()) {
                    String myFileName = myfile.getName();
                    if (!TextUtils.equals(fileName, myFileName)) {
                        lessonIds.add(myFileName);
                    }
                }
            }
        }

        // No parent folder or no other lesson folders means no request is made.
        if (lessonIds.isEmpty()) {
            return;
        }

        BodyBuilder builder = BodyBuilder.create();
        builder.setValue("lessonIds", lessonIds);

        LesionApi jsonApi = APIClient.getInstance().buildRxApi(LesionApi.class);
        // The request is sent muted. Deletions happen only when HttpCompat accepts the response
        // and its data is an object holding a lessonIds array.
        APIClient.getInstance().request(jsonApi.lessonStatus(builder.build()), Option.create().setMute(true).build(),
                new OnResultListener<HttpResult<JsonElement>>() {
                    @Override
                    public void onSuccess(HttpResult<JsonElement> response) {

                        List<String> ids = new ArrayList<>();
                        if (HttpCompat.isOk(response)) {
                            JsonElement result = response.data;
                            if (result.isJsonObject()) {
                                JsonObject data = result.getAsJsonObject();
                                if (data.has("lessonIds")) {
                                    JsonArray lessonIds = data.getAsJsonArray("lessonIds");
                                    for (JsonElement element : lessonIds) {
                                        String lessonId = element.getAsString();
                                        ids.add(lessonId);
                                    }
                                }
                            }
                        }
                        if (!ids.isEmpty()) {
                            deleteLessonDirs(parentDir, ids);
                        }
                    }
                });
    }

    /**
     * Deletion is posted through the dispatcher. Each id is resolved as a folder name under
     * parentDir, and folders that don't exist are skipped.
     */
    public final void deleteLessonDirs(final File parentDir, final List<String> lessonIds) {
        Logger2.logMessage("HistoryEvent", "onLessonFinishTask");

        AppState.dispatcher.post(new Runnable() {
            @Override
            public void run() {
                for (String lessonId : lessonIds) {
                    File lessonDir = new File(parentDir, lessonId);
                    Logger2.logParts("HistoryEvent", "delete lesson cache dir=", lessonDir.toString());
                    if (lessonDir.exists()) {
                        FileUtils.deleteDirectory(lessonDir.toString());
                    }
                }
            }
        });
    }

    public void deliverResult(final List<MessageBean> messages, final ResultCallback<List<MessageBean>> callback) {
        // Posts to the main thread and drops the delivery when either the list or the callback is
        // null.
        AppState.dispatcher.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (messages == null || callback == null) {
                    return;
                }

                callback.onResult(messages);
            }
        });
    }
}
