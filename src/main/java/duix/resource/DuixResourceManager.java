/*
 * Prepares the digital-teacher models: it builds a fixed list of model entries, marks which ship
 * as zip assets and which must be downloaded, and brings each one to an unzipped folder whose path
 * is recorded under the model name. loadAsync is the entry point. After the device and CPU checks
 * it rebuilds tasks on the executor, applies folders already unzipped, checks each download URL
 * with a HEAD request, queues asset extraction as a second job, and starts the download
 * isSupported asked for. A finished download is unzipped on the executor, marked with a uuid file
 * and its zip deleted. Every progress or state change goes through updateTask, which runs the
 * registered callbacks.
 */
package duix.resource;

import ai.guiji.duix.sdk.client.util.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.AppState;
import app.zip.ProgressListener;
import app.zip.ZipUtils;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import download.info.TaskInfo;
import download.listener.DownloadListenerAdapter;
import download.model.ModelDownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import executor.TaskExecutor;

import download.DownloadDispatcher;

import config.AppConf;
import config.RemoteConfig;

import vip.myaitalk.myai.network.compat.HttpCompat;

import video.player.ModelManager;

import files.FileUtils;

import logging.Logger2;

public class DuixResourceManager extends ModelManager {
    /**
     * Created lazily by getInstance on its first call.
     */
    public static DuixResourceManager instance;
    /**
     * Entries in buildTaskList order. loadAsync and reloadList clear and refill this list,
     * findTask reads a copy, and unzipAssets writes entries back at the index they had when it
     * copied the list.
     */
    public final List<ModelDownloadInfo> tasks = new ArrayList<>();
    // 任务列表
    public final ArrayMap<String, com.liulishuo.okdownload.DownloadTask> downloadTasks = new ArrayMap<>();
    /**
     * Set before the load job is queued and cleared when it ends, so a loadAsync call made while a
     * load is running returns at once.
     */
    public boolean loading = false;// 是否正在加载
    /**
     * Milliseconds each bundled model took to extract, keyed by model name; recorded only when
     * extraction succeeds and logged after the pass.
     */
    public final Map<String, Long> unzipTimes = new ConcurrentHashMap<>();
    /**
     * Lets only one asset-extraction job be queued at a time; a call made while it is set is
     * dropped, not deferred.
     */
    public boolean syncing = false;
    /**
     * The model a video lesson asked for (isSupported); loadAsync downloads it when it is missing.
     */
    public volatile String neededModel;

    /**
     * Download percent of each model being downloaded, by model name.
     */
    public final Map<String, Integer> downloadProgressMap = new ConcurrentHashMap<>();

    /**
     * Turns the SDK logger's debug output on or off to match AppConf.debug.
     */
    public DuixResourceManager() {
        Logger.debugEnable(AppConf.debug);
    }

    public static DuixResourceManager getInstance(){
        if(instance == null){
            instance = new DuixResourceManager();
        }
        return instance;
    }

    // 解压assets中的zip文件
    public boolean assetsUnzip(Context context, ModelDownloadInfo task, String modelName, String zipPath,String targetPath,String uuid) {
        Logger2.log("DUIXEvent", "assetsUnzip+++");
        File checkFile = new File(targetPath);
        // Removing the old folder first keeps files from an earlier extraction from mixing with
        // the new ones.
        if(checkFile.exists()){
            Logger2.log("DUIXEvent", "delete old files.");
            FileUtils.delete(targetPath);
        }
        File targetDir = new File(targetPath);
        File parentFile = targetDir.getParentFile();
        if(!parentFile.exists()){
            parentFile.mkdirs();
        }
        // modelSizes holds this model's extraction percent here: 0 now, each new value while
        // unzipping, 100 when done.
        modelSizes.put(modelName, 0);
        boolean r = ZipUtils.unzipFromAssets(context, zipPath, targetPath, new ProgressListener() {
            public int lastProgress = -1;
            @Override
            public void onProgress(int progress) {
                // The listener can report the same percent repeatedly; only a change goes on, so
                // updateTask and its callbacks run once per new value.
                if(progress != lastProgress) {
                    lastProgress = progress;
                    modelSizes.put(modelName, progress);
                    if(task != null){
                        // Callers pass the unzip percent first and the download percent second,
                        // with -1 in the slot not being reported.
                        task.updateProgress(progress,-1);
                        updateTask(task);
                    }
                }
            }
        });
        if(r) {
            Logger2.log("DUIXEvent", "assetsUnzip complete.");
            if(targetDir.exists()) {
                File uuidFile = new File(targetDir, "uuid");
                try (OutputStream os = new FileOutputStream(uuidFile)) {
                    byte[] bs = uuid.getBytes();
                    os.write(bs,0,bs.length);
                    os.flush();
                    os.close();
                    Logger2.logPair("DUIXEvent", "assetsUnzip ok ", targetPath);
                    modelPaths.put(modelName,targetPath);
                    modelSizes.put(modelName, 100);
                }catch (Exception e){
                    // Without the marker the folder would be extracted again on the next pass, so
                    // the call reports failure.
                    r = false;
                    Logger2.error("DUIXEvent", "touch uuid file error!");
                }
            }else{
                Logger2.error("DUIXEvent", "unzip dir not found!");
            }
        }else{
            Logger2.error("DUIXEvent", "unzip file error!");
        }
        return r;
    }

    /**
     * Cancels the running download for this model and drops it from downloadTasks. An extraction
     * already under way is stopped only through pendingNames, which cancelTaskById sets.
     */
    public void cancelTask(ModelDownloadInfo data){
        if(data == null){
            return;
        }
        synchronized (downloadTasks) {
            if(downloadTasks.containsKey(data.modelName)){
                com.liulishuo.okdownload.DownloadTask task = downloadTasks.get(data.modelName);
                if(task != null){
                    task.cancel();
                    downloadTasks.remove(data.modelName);
                }
            }
        }
    }

    /**
     * Stops the download and adds the name to pendingNames, which downloadUnzip's listener reports
     * through isCancelled. The name is added even when no entry matches. startDownload removes it
     * again, so a later retry is not cancelled at once.
     */
    public void cancelTaskById(String name){
        ModelDownloadInfo task = findTask(name);
        cancelTask(task);
        if(!TextUtils.isEmpty(name)) {
            pendingNames.add(name);
        }
    }

    // 在后台解压已下载的zip文件
    @SuppressLint("RestrictedApi")
    public void downloadAndUnzip(ModelDownloadInfo task, File zipFile) {
        Logger2.log("DUIXEvent", "downloadUnZipTask +++");
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.state = 10;
                    // The folder is the zip name without ".zip", for example "loki_v2.zip" gives
                    // the folder "loki_v2" under getDuixDir.
                    String fileName = task.zipPath.replace(".zip", "");
                    File unzipDir = new File(getDuixDir(), fileName);
                    boolean r = downloadUnzip(AppState.getContext(), task, zipFile.toString(), unzipDir.toString(), "d39caddd-488b-4682-b6d1-13549b135dd1");
                    if (r) {
                        task.state = 11;
                    } else {
                        task.state = 12;
                    }
                    updateTask(task);
                    FileUtils.delete(zipFile.toString());
                    logReady();
                    cleanOldModels();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Logger2.log("DUIXEvent", "downloadUnZipTask ---");
    }

    // 解压已下载的zip文件
    public boolean downloadUnzip(Context context, ModelDownloadInfo task, String zipFile,String targetPath,String uuid) {
        Logger2.log("DUIXEvent", "downloadUnzip+++");
        File checkFile = new File(targetPath);
        if(checkFile.exists()){
            Logger2.log("DUIXEvent", "delete old files.");
            FileUtils.delete(targetPath);
        }
        File targetDir = new File(targetPath);
        File parentFile = targetDir.getParentFile();
        if(!parentFile.exists()){
            parentFile.mkdirs();
        }
        String modelName = task.modelName;
        boolean r = ZipUtils.downloadAndUnzip(modelName, zipFile, targetPath, new ProgressListener() {
            public int lastProgress = -1;
            @Override
            public void onProgress(int progress) {
                if(progress != lastProgress) {
                    lastProgress = progress;
                    Logger2.logAll("DUIXEvent", modelName, "-->download unzip progress=", progress);
                    task.updateProgress(progress, -1);
                    updateTask(task);
                }
            }

            // Returns true once cancelTaskById has added this model's name.
            @Override
            public boolean isCancelled(String name) {
                return pendingNames.contains(name);
            }
        });
        // Read before pendingNames is cleared below; it only picks the log text.
        boolean cancelled = pendingNames.contains(task.modelName);
        if(r) {
            Logger2.log("DUIXEvent", "downloadUnzip complete.");
            if(targetDir.exists()) {
                File uuidFile = new File(targetDir, "uuid");
                try (OutputStream os = new FileOutputStream(uuidFile)) {
                    byte[] bs = uuid.getBytes();
                    os.write(bs,0,bs.length);
                    os.flush();
                    os.close();
                    Logger2.logPair("DUIXEvent", "downloadUnzip ok ", targetPath);
                    modelPaths.put(modelName,targetPath);
                }catch (Exception e){
                    r = false;
                    Logger2.error("DUIXEvent", "downloadUnzip uuid file error!");
                }
            }else{
                Logger2.error("DUIXEvent", "downloadUnzip dir not found!");
            }
        }else{
            // Clearing the name on failure or cancel keeps a later download of the same model from
            // being seen as cancelled.
            pendingNames.remove(task.modelName);
            Logger2.log("DUIXEvent", cancelled ? "downloadUnzip file cancel!" : "downloadUnzip file error!");
        }
        return r;
    }

    public List<ModelDownloadInfo> getTasks() {
        return tasks;
    }

    /**
     * Builds new entries on each call, with ids 0 to 6. Entries 0 and 1 have no URL, so they can
     * only come from assets. Entries 2 to 6 download from the configured host. For entries 2 to 6
     * the asset name passed to resolveStatus lacks the _v2 suffix that zipPath has; for example
     * "lily_white.zip" is checked while zipPath is "lily_white_v2.zip".
     */
    public List<ModelDownloadInfo> buildTaskList(Set<String> assets){
        List<ModelDownloadInfo> list = new ArrayList<>();
        // The host of the model zips; runs and tests point it at the local server.
        String host = RemoteConfig.getInstance().getString("duix_res_host", "https://cdn.media-host.example");
        // Entry 0 has id 0, which isSupported skips, so it is never taken as a character.
        list.add(new ModelDownloadInfo(0, "gj_dh_res", "gj_dh_res", "gj_dh_res.zip", resolveStatus(assets, "gj_dh_res.zip"),null));
        list.add(new ModelDownloadInfo(1, "emma_clark", "Emma", "emma_clark_0423_v1.zip", resolveStatus(assets, "emma_clark_0423_v1.zip"), null));
        list.add(new ModelDownloadInfo(2, "lily_white", "Anna", "lily_white_v2.zip", resolveStatus(assets, "lily_white.zip"),
                host + "/res/duix/lily_white_v2.zip"));
        list.add(new ModelDownloadInfo(3, "loki", "David", "loki_v2.zip", resolveStatus(assets, "loki.zip"),
                host + "/res/duix/loki_v2.zip"));

        list.add(new ModelDownloadInfo(4, "raiden_shogun_and_ei", "Sarah", "raiden_shogun_and_ei_v2.zip", resolveStatus(assets, "raiden_shogun_and_ei.zip"),
                host + "/res/duix/raiden_shogun_and_ei_v2.zip"));
        list.add(new ModelDownloadInfo(5, "sam_altman", "Victor", "sam_altman_v2.zip", resolveStatus(assets, "sam_altman.zip"),
                host + "/res/duix/sam_altman_v2.zip"));
        list.add(new ModelDownloadInfo(6, "steve_jobs", "Sophie", "steve_jobs_v2.zip", resolveStatus(assets, "steve_jobs.zip"),
                host + "/res/duix/steve_jobs_v2.zip"));
        return list;
    }

    /**
     * Looks for a scanned folder named after zipPath without ".zip", for example
     * "sam_altman_v2.zip" matches "sam_altman_v2". If that folder holds the uuid marker, the entry
     * becomes 11 with both progress values at 100 and its path is recorded. That lets a model
     * unzipped earlier count as ready without a download. A null task or an empty map returns the
     * task unchanged.
     */
    public ModelDownloadInfo applyLocalResource(ModelDownloadInfo task, Map<String, String> folders){
        if(task == null || folders.isEmpty()){
            return task;
        }
        String folderName = task.zipPath.replace(".zip", "");
        if(folders.containsKey(folderName)) {
            String local = folders.get(folderName);
            if(!TextUtils.isEmpty(local) && isUnzipped(new File(local))) {
                task.state = 11;
                task.updateProgress(100, 100);
                modelPaths.put(task.modelName, local);
            }
        }
        return task;
    }

    /**
     * Checks only that the marker file exists, not the extracted contents.
     */
    public final boolean isUnzipped(File dir){
        File uuid = new File(dir, "uuid");
        return uuid.exists();
    }

    // 初始化
    @SuppressLint("RestrictedApi")
    public void loadAsync(){
        if(loading){
            return;
        }
        if(!checkDevice()){
            Logger2.logPair("DUIXEvent", "loadAsync-->", getTipMessage());
            return;
        }
        checkMemory();
        loading = true;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    checkCpu();
                    // On a device below the CPU bound the callbacks run so a waiting view can show
                    // the tip, and the list is not built.
                    if(!cpuSupported){
                        // sets the tip of a device below the CPU bound, for the view that waits
                        checkDevice();
                        runCallbacks();
                        loading = false;
                        return;
                    }
                    Logger2.log("DUIXEvent", "loadAsync +++");
                    Set<String> assetsList = listZipAssets();
                    Map<String, String> folderList = scanLocalDirs();
                    // Between clear and addAll, readers of tasks see an empty list.
                    DuixResourceManager.this.tasks.clear();
                    List<ModelDownloadInfo> tasks = buildTaskList(assetsList);
                    DuixResourceManager.this.tasks.addAll(validateUrls(tasks, folderList));
                    // Extraction is a separate job, so this one goes straight on to the download.
                    // loading can therefore clear before the assets are done.
                    unzipAssetsAsync(assetsList);
                    // the model of a video lesson's character that is not here yet is downloaded
                    ModelDownloadInfo needed = findTask(neededModel);
                    if (needed != null && getModelPath(needed.modelName) == null) {
                        startDownload(needed);
                    }
                    Logger2.logAll("DUIXEvent", "loadAsync ---", modelPaths);
                    loading = false;
                }catch (Exception e){
                    e.printStackTrace();
                    // Reset on failure too, so a later call can try again.
                    loading = false;
                }
            }
        });
    }

    /**
     * Applies the local folders to each entry, then sends one HEAD request per entry that has a
     * URL. The call blocks on the network. Any status other than 200 clears unzipPath, and
     * startDownload then skips that entry. Entries already present locally are checked as well.
     */
    public List<ModelDownloadInfo> validateUrls(List<ModelDownloadInfo> tasks, Map<String, String> folders){
        List<ModelDownloadInfo> checkedTasks = new ArrayList<>();
        for(ModelDownloadInfo task: tasks){
            task = applyLocalResource(task, folders);
            if(!TextUtils.isEmpty(task.unzipPath)){
                int code = HttpCompat.readUrlHeadHttpStatus(task.unzipPath);
                if(code != 200){
                    task.unzipPath = null;
                    Logger2.logAll("DUIXEvent", task.modelName, " url error code=", code);
                }
            }
            checkedTasks.add(task);
        }
        return checkedTasks;
    }

    /**
     * Returns the first entry whose modelName equals name, searching a copy of tasks, or null when
     * name is null, empty or not found.
     */
    public ModelDownloadInfo findTask(String name){
        ModelDownloadInfo find = null;
        if(TextUtils.isEmpty(name)){
            return find;
        }
        for(ModelDownloadInfo task: new ArrayList<>(tasks)){
            if(TextUtils.equals(name, task.modelName)){
                find = task;
                break;
            }
        }
        return find;
    }

    /**
     * Maps each subfolder name of the duix directory to its full path. If listFiles returns null,
     * the map comes back empty.
     */
    public final Map<String, String> scanLocalDirs(){
        Map<String, String> folders = new HashMap<>();
        File ai = new File(getDuixDir());
        File[] files = ai.listFiles();
        if(files != null){
            for(File file : files){
                if(file.exists() && file.isDirectory()){
                    folders.put(file.getName(), file.toString());
                }
            }
        }
        return folders;
    }

    /**
     * Does nothing for a null entry, a model already downloading, an entry that is not a download
     * (modelType other than 2), or an empty URL. downloadTasks is checked again under the lock
     * before put, so two callers racing for the same model register only one task.
     */
    public void startDownload(ModelDownloadInfo task){
        if(task == null){
            return;
        }
        synchronized (downloadTasks) {
            if(downloadTasks.containsKey(task.modelName)){
                return;
            }
        }
        // 只有需要下载的模型才会开始下载
        if(task.modelType != 2){
            return;
        }
        pendingNames.remove(task.modelName);
        if(TextUtils.isEmpty(task.unzipPath)){
            return;
        }
        // Marks the entry as queued with all progress values at zero, before any callback can
        // arrive.
        task.state = 22;
        task.unzipProgress = 0;
        task.downloadProgress = 0;
        task.totalProgress = 0;
        // Saves to getTempDir under the zip name. A file already complete there is fetched again,
        // callbacks come at most every 500 ms on the download thread, and one connection is used.
        com.liulishuo.okdownload.DownloadTask d = new com.liulishuo.okdownload.DownloadTask
                .Builder(task.unzipPath,getTempDir(), task.zipPath)
                .setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(500)
                .setAutoCallbackToUIThread(false)
                .setConnectionCount(1)
                .setPriority(10)
                .build();
        synchronized (downloadTasks) {
            if(downloadTasks.containsKey(task.modelName)){
                return;
            }
            downloadTasks.put(task.modelName, d);
        }
        d.enqueue(new DownloadListenerAdapter() {
            // Kept in a field because each callback's own task parameter shadows this name and is
            // the OkDownload task.
            public final ModelDownloadInfo boundTask = task;
            public int lastPercent = -1;
            @Override
            public void onConnected(com.liulishuo.okdownload.DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                Logger2.log("DUIXEvent", "connected-->");
            }

            @Override
            public void onProgressChanged(com.liulishuo.okdownload.DownloadTask task, long progress, long total) {
                // Integer percent over long byte counts, for example 52,428,800 of 104,857,600
                // bytes gives 50; only a change is stored and sent on.
                int percent = (int)(progress*100/total);
                if(lastPercent != percent) {
                    lastPercent = percent;
                    downloadProgressMap.put(boundTask.modelName,Integer.valueOf(percent));
                    boundTask.updateProgress(-1, percent);
                    updateTask(boundTask);
                }
            }

            @Override
            public void onTaskStart(com.liulishuo.okdownload.DownloadTask task, TaskInfo info) {
                Logger2.log("DUIXEvent", "taskStart-->");
                downloadProgressMap.put(boundTask.modelName, Integer.valueOf(0));
            }

            @Override
            public void onRetry(com.liulishuo.okdownload.DownloadTask task, ResumeFailedCause cause) {
                Logger2.log("DUIXEvent", "retry-->");
            }

            @Override
            public void onTaskEnd(com.liulishuo.okdownload.DownloadTask task, EndCause cause, Exception realCause, TaskInfo info) {
                Logger2.logAll("DUIXEvent", "taskEnd-->", cause, " realCause=", realCause);
                synchronized (downloadTasks) {
                    downloadTasks.remove(boundTask.modelName);
                }
                try {
                    DownloadDispatcher.getInstance().getStore().remove(task.getId());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(cause == EndCause.COMPLETED){
                    Logger2.log("DUIXEvent", "download completed"+task.getFile());
                    boundTask.state = 24;
                    boundTask.updateProgress(-1, 100);
                    downloadProgressMap.put(boundTask.modelName, Integer.valueOf(100));
                    updateTask(boundTask);
                    downloadAndUnzip(boundTask, task.getFile());
                }else{
                    Logger2.log("DUIXEvent", "download error"+task.getFile());
                    boundTask.state = 26;
                    downloadProgressMap.remove(boundTask.modelName);
                    updateTask(boundTask);
                }
            }
        });
    }

    // 1: assets中自带, 2: 需要下载
    public int resolveStatus(Set<String> assets, String zipPath){
        int state;
        if(assets.contains(zipPath)){
            state = 1;
        }else{
            state = 2;
        }
        return state;
    }

    // 解压assets中自带的模型
    public final void unzipAssets(Set<String> assets) {
        List<ModelDownloadInfo> clone = new ArrayList<>(this.tasks);
        Context context = AppState.getContext();
        for(int i=0;i<clone.size();i++){
            ModelDownloadInfo task = clone.get(i);
            if(task.modelType != 1){
                continue;
            }
            if(!assets.contains(task.zipPath)){
                continue;
            }
            String zip = task.zipPath;
            String modelName = task.modelName;
            String fileName = zip.replace(".zip", "");
            File dir = new File(getDuixDir(), fileName);
            // A folder holding its uuid marker is not re-extracted. A folder without the marker is
            // a partial extraction and is extracted again.
            if(!dir.exists() || !isUnzipped(dir)) {
                Logger2.logPair("DUIXEvent", "unZipAssetsImpl un zip-->", dir.toString());
                task.updateProgress(100, 1);
                task.state = 10;
                updateTask(task);
                long startTime = System.currentTimeMillis();
                boolean unzip = assetsUnzip(context, task, modelName, zip, dir.toString(), "d39caddd-488b-4682-b6d1-13549b135dd1");
                long cost = System.currentTimeMillis() - startTime;
                if (unzip) {
                    task.updateProgress(100, 100);
                    task.state = 11;
                    unzipTimes.put(modelName, Long.valueOf(cost));
                } else {
                    task.updateProgress(0, 0);
                    task.state = 12;
                }
            }else{
                Logger2.logPair("DUIXEvent", "unZipAssetsImpl exists=true ", dir.toString());
                if(isUnzipped(dir)) {
                    modelPaths.put(modelName,dir.getAbsolutePath());
                    task.state = 11;
                    task.updateProgress(100, 100);
                }else{
                    task.state = 12;
                    task.updateProgress(0, 0);
                }
            }
            // Writes the entry back at its index in the copy.
            this.tasks.set(i, task);
        }
        Logger2.logAll("DUIXEvent", "UN ZIP TIME-->", unzipTimes);
    }

    @SuppressLint("RestrictedApi")
    public void unzipAssetsAsync(Set<String> assets) {
        if(syncing){
            return;
        }
        syncing = true;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    unzipAssets(assets);
                    logReady();
                    cleanOldModels();
                    runCallbacks();
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    syncing = false;
                }
            }
        });
    }

    /**
     * Replaces the matching entry found by indexOf. The callbacks run even when the entry is not
     * in tasks.
     */
    public void updateTask(ModelDownloadInfo task){
        if(task == null){
            return;
        }
        int index = this.tasks.indexOf(task);
        if(index != -1) {
            this.tasks.set(index, task);
        }
        runCallbacks();
    }

    @Override
    public void reloadList(){
        Logger2.log("DUIXEvent", "reloadList");
        Set<String> assetsList = listZipAssets();
        Map<String, String> folderList = scanLocalDirs();
        this.tasks.clear();
        List<ModelDownloadInfo> tasks = buildTaskList(assetsList);
        this.tasks.addAll(validateUrls(tasks, folderList));
    }

    /**
     * Whether a lesson's character has a digital teacher: the character id names one of the models
     * of buildTaskList (DUIXView takes it as the model's name). A video lesson with such a
     * character needs the models, so they are made ready (loadAsync: the device checks, the bundled
     * models unzipped, this character's model downloaded when it is not here yet).
     */
    public boolean isSupported(String characterId) {
        for (ModelDownloadInfo task : buildTaskList(Collections.emptySet())) {
            if (task.taskId > 0 && TextUtils.equals(task.modelName, characterId)) {
                neededModel = characterId;
                loadAsync();
                return true;
            }
        }
        return false;
    }

    /**
     * The camera preview stays off on a device with little memory.
     */
    public boolean isCameraBlocked() {
        return isLowMemory();
    }

    /**
     * Forgets a model folder the renderer could not load, so it is not handed out again.
     */
    public void invalidatePath(String path) {
        // Removes every model name mapped to this path, not only the first one.
        modelPaths.values().removeIf(p -> TextUtils.equals(p, path));
    }
}
