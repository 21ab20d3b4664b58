/*
 * Keeps a local folder of svga animation files in step with a server list, and hands back the
 * cached entries grouped by condition. update() checks the running flag, then readAnimationList()
 * asks the server for the list. On a usable reply, downloadAll() runs in the background: it
 * fetches each url into cacheDir, stores the item list as JSON under "_chat_anim_list", clears
 * running, and deletes svga files that are no longer listed. loadAnimCache() reads that stored
 * JSON back. The running flag is shared by the calling thread, the request callbacks and the
 * background task.
 */
package app.anim;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talbeno.chat.anim.AnimBody;
import com.talbeno.chat.anim.AnimGroup;
import com.talbeno.chat.anim.AnimItem;
import com.talbeno.chat.api.AnimApi;

import app.AppState;

import callback.result.ResultCallback;

import storage.StorageProvider;

import text.StringUtils;

import files.FileFormat;
import files.FileUtils;
import app.stream.StreamUtils;

import util.CollectionHelper;

import logging.Logger2;

import digest.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.error.ErrorInfo;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.result.HttpResult;

public class AnimManager implements AnimController {

    /**
     * Set by update() and cleared when a refresh ends (failed request, unusable reply, null body,
     * or after saving in downloadAll); while it is true, update() returns at once.
     */
    public boolean             running  = false;
    /**
     * Resolved once in the constructor from the storage provider's "anim" path; downloads and
     * cleanup both work in this directory.
     */
    public String              cacheDir;

    public AnimManager() {
        cacheDir = StorageProvider.getInstance().getPath("anim");
    }

    public static final AnimController create() {
        return new AnimManager();
    }

    @Override
    public void update() {
        // Stops refreshes from overlapping; a call made during a download does nothing and logs
        // nothing.
        if (this.running) {
            return;
        }
        this.running = true;

        Logger2.info("AnimEvent", "updateAsync");

        readAnimationList();
    }

    @Override
    public void loadAnimCache(ResultCallback<Map<Integer, List<AnimItem>>> callback) {
        // With no callback there is nowhere to deliver the result, so the cache is not read.
        if (callback == null) {
            return;
        }

        Logger2.info("AnimEvent", "loadAnimCacheAsync");

        // 从本地缓存读取数据
        String res = AppState.provider.getString("_chat_anim_list");

        // 按 condition 分组
        Map<Integer, List<AnimItem>> map = new HashMap<>();

        // A missing or empty stored string gives an empty map to the callback.
        if (!TextUtils.isEmpty(res)) {
            List<AnimItem> animItems = JSON.parseArray(res, AnimItem.class);
            if (CollectionHelper.isNotEmpty(animItems)) {
                for (AnimItem item : animItems) {
                    if (item.hasFile()) {
                        // Each condition's list is created on first use; e.g. items with
                        // conditions 1, 2, 1 give {1:[first, third], 2:[second]}, kept in stored
                        // order.
                        List<AnimItem> data = map.get(item.condition);
                        if (data == null) {
                            data = new ArrayList<>();
                        }

                        // Items stored without a name take the file name from their link.
                        if (TextUtils.isEmpty(item.name)) {
                            item.name = FileFormat.getFileName(item.link);
                        }

                        data.add(item);

                        map.put(item.condition, data);
                    }

                }
            }
        }

        callback.onResult(map);
    }

    /**
     * 清理无用的本地缓存
     *
     * @param localNames 需要保留的本地文件名列表
     */
    public void cleanUnusedFiles(List<String> localNames) {
        Logger2.info("AnimEvent", "clean");

        // An empty keep-list returns before listing the folder, so no files are deleted.
        if (CollectionHelper.isEmpty(localNames)) {
            Logger2.info("AnimEvent", "clean--no file");
            return;
        }

        String[] allowExtensions = { "svga" };
        Collection<File> listFiles = FileUtils.listFiles(new File(cacheDir), allowExtensions, false);

        if (CollectionHelper.isNotEmpty(listFiles)) {
            for (File file : listFiles) {
                // Matches the exact file name, e.g. the md5 hex plus ".svga" built in downloadAll.
                if (!localNames.contains(file.getName())) {
                    boolean status = file.delete();
                    Logger2.infoAll("AnimEvent", "clean--file-->", file.toString(), " status=", status);
                }
            }
        }
    }

    /**
     * 同步下载文件
     *
     * @param url 下载链接
     * @param fileName 本地文件名
     * @return 本地文件地址
     */
    public String downloadFile(String url, String fileName) {
        String result = null;

        try {
            File fileTmp = new File(cacheDir, StringUtils.concat(fileName, "_tmp"));
            File file = new File(cacheDir, fileName);
            // A finished file with this name is reused without a request; because the name
            // includes the group version, a new version gets a new name and is downloaded again.
            if (file.exists()) {
                return file.toString();
            }

            Request request = new Request.Builder().url(url).build();
            // execute() blocks the calling thread until the reply arrives, which is why
            // downloadAll is run in the background.
            try (Response response = APIClient.getInstance().getOkHttpClient().newCall(request).execute()) {

            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (response.isSuccessful()) {

                InputStream inputStream = response.body().byteStream();
                // Data is written to the "_tmp" file and renamed afterwards, so a download that
                // breaks off part way never sits under the final name that the exists() check
                // accepts.
                try (FileOutputStream fileOutputStream = new FileOutputStream(fileTmp)) {
                    StreamUtils.copy(inputStream, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                inputStream.close();

                fileTmp.renameTo(file);

                result = file.toString();
            } else {
                // A non-success reply leaves result null.
                Logger2.warn("AnimEvent", "downloadFileSync--->", url);
                Logger2.info("AnimEvent", "Response code=" + response.code());
            }
            }

        } catch (Exception e) {
            // Any exception, including a network failure, is logged and null is returned as the
            // local path.
            Logger2.error("AnimEvent", e);
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 下载所有的 svga 文件 <br>
     * 1. 下载新的
     * 2. 数据保存到缓存
     * 3. 清理无用的文件
     */
    public void downloadAll(AnimBody data) {
        Logger2.info("AnimEvent", "downloadAsync");

        if (data == null) {
            // Clears the flag so the next update() can retry.
            this.running = false;
            return;
        }

        List<AnimItem> downloadCache = new ArrayList<>();
        List<String> clearCache = new ArrayList<>();

        List<AnimGroup> lesson = data.getLesson();
        for (AnimGroup group : lesson) {
            List<String> list = group.getList();

            if (CollectionHelper.isNotEmpty(list)) {
                for (String url : list) {
                    // The name is the MD5 hex of the url joined with the group version, plus
                    // ".svga"; e.g. url "u" with version 3 hashes "u3".
                    String fileName = Md5Util.md5HexString(url + group.getVersion());
                    fileName = StringUtils.concat(fileName, ".svga");

                    // Downloads run one after another on this thread; a failed download still adds
                    // an item with a null local path and keeps its name in the keep-list.
                    String local = downloadFile(url, fileName);

                    // 1. 封装数据, 保存本地缓存
                    AnimItem item = new AnimItem();
                    item.condition = group.getCondition();
                    item.link = url;
                    item.name = FileFormat.getFileName(url);
                    item.local = local;
                    downloadCache.add(item);

                    // 2. 保存文件名, 清理无用的缓存
                    clearCache.add(fileName);
                }
            }
        }

        // Saving happens before cleanup; an empty list is not saved, so the earlier JSON stays.
        saveAnimCache(downloadCache);

        // The flag is cleared before cleanup, so a new update() may start while old files are
        // still being deleted.
        this.running = false;
        cleanUnusedFiles(clearCache);
    }

    /**
     * 获取列表数据
     */
    public void readAnimationList() {
        Logger2.info("AnimEvent", "readAnimationListAsync");

        AnimApi api = APIClient.getInstance().buildRxApi(AnimApi.class);
        APIClient.getInstance().request(api.getAnimationList(), new OnResultListener<HttpResult<AnimBody>>() {
            @Override
            public void onSuccess(HttpResult<AnimBody> result) {
                // The reply counts only if HttpCompat.isOk accepts it and its data is not null.
                if (HttpCompat.isOk(result)) {
                    AnimBody data = result.getData();
                    if (data != null) {
                        // Run in the background because downloadAll downloads synchronously;
                        // running stays true until it finishes.
                        AppState.dispatcher.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                downloadAll(data);
                            }
                        });
                        // Returning here keeps running true; downloadAll clears it when it
                        // finishes.
                        return;
                    }
                }
                // 未开始下载, 允许下次更新
                running = false;
            }

            @Override
            public void onFail(ErrorInfo error) {
                // A failed request clears the flag so the next update() can retry.
                running = false;
            }
        });
    }

    /**
     * 保存动画数据
     */
    public void saveAnimCache(final List<AnimItem> data) {
        Logger2.info("AnimEvent", "saveAnimCache");

        // An empty list is not written, so the stored cache keeps its earlier contents.
        if (CollectionHelper.isNotEmpty(data)) {
            AppState.provider.putString("_chat_anim_list", JSON.toJSONString(data));
        }
    }
}
