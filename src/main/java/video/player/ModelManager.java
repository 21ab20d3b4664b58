/*
 * Tracks model directories by name and decides whether the device may run the video feature.
 * checkDevice runs memory, ABI, storage, CPU and remote-filter checks in order and leaves the
 * first failure's reason in tipMessage; the CPU check only counts after checkCpu has run.
 * modelPaths is shared state: lookups read it, and cleanOldModels deletes duix directories not
 * named by it. resetAndDelete deletes on a disk IO thread and then calls loadAsync.
 */
package video.player;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.AppState;
import app.adaption.AdaptionUtils;
import app.toast.ToastManager;
import device.CpuUtil;
import device.DeviceUtil;
import storage.StorageProvider;

import files.FileUtils;
import config.RemoteConfig;
import androidx.arch.core.executor.ArchTaskExecutor;
import app.util.CollectionUtils;
import logging.Logger2;

import com.talbeno.duix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 模型文件管理器
 */
public abstract class ModelManager implements ResourceHandle {
    /**
     * Maps a model name to the directory holding that model; the last path segments of its values
     * are the directory names cleanOldModels keeps.
     */
    public final Map<String, String> modelPaths = new HashMap<>();
    public final Map<String, Integer> modelVersions = new HashMap<>();
    public final Map<String, Integer> modelSizes = new HashMap<>();
    public final Set<String> pendingNames = new HashSet<>();
    public final List<ReleaseTask> callbacks = new CopyOnWriteArrayList<>();
    public String tipMessage;
    public boolean lowMemory = false;
    /**
     * Stays null until checkCpu runs; while null, checkDevice skips the CPU check instead of
     * failing it.
     */
    public Boolean cpuSupported = null;

    public void checkCpu() {
        cpuSupported = !CpuUtil.isLowEndCpu();
        Logger2.logValue("", "checkCpuInfo-->", cpuSupported);
    }


    /**
     * 清理不再使用的旧模型目录
     */
    public void cleanOldModels() {
        // Does nothing when no model path is registered, so an empty map never causes the whole
        // directory to be wiped.
        Logger2.log("", "clean +++");
        if (!modelPaths.isEmpty()) {
            File modelDir = new File(getDuixDir());
            Set<String> dirNames = getModelDirNames();

            File[] files = modelDir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                // Only directories count, so loose files stay; a failed delete is printed and the
                // loop continues with the next directory.
                if (file.isDirectory() && !dirNames.contains(file.getName())) {
                    Logger2.logParts("", "clean old model dir-->", file.toString());
                    try {
                        FileUtils.deleteDirectory(file.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Logger2.log("", "clean ---");
    }

    public String getTipMessage() {
        return tipMessage;
    }

    /**
     * True only when the key is non-empty and registered and the map also holds an entry under the
     * empty-string key.
     */
    public boolean isPathReady(String key) {
        boolean okPath = false;
        if (!TextUtils.isEmpty(key)) {
            okPath = modelPaths.containsKey(key);
        }
        return okPath && modelPaths.containsKey("");
    }

    public String getTempDir() {
        return StorageProvider.getInstance().getPath("temp");
    }

    public String getDuixDir() {
        return StorageProvider.getInstance().getPath("duix");
    }

    public String getModelPath(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return modelPaths.get(name);
    }

    /**
     * Each failure sets tipMessage and returns false, and the storage failure also shows a toast;
     * passing every check resets tipMessage to an empty string.
     */
    public boolean checkDevice() {
        Context context = AppState.getContext();
        if (!DeviceUtil.hasEnoughMemory(context)) {
            Logger2.logError("", "error memory low");
            tipMessage = "您的设备版本较低，外教视频功能已暂停，建议使用语音上课~";
            return false;
        }
        if (DeviceUtil.is32BitOnly()) {
            Logger2.logError("", "error cpu abi armeabi...");
            tipMessage = "您的设备版本较低，外教视频功能已暂停，建议使用语音上课~";
            return false;
        }

        if (!DeviceUtil.hasFreeStorage(context)) {
            String tip = "您的手机空间不足，无法开启视频课堂。请清理空间或切换语音课堂上课";
            tipMessage = tip;
            ToastManager.showInfoById(R.string.lib_duix_sdcard_size_tip);
            return false;
        }

        if (cpuSupported != null && !cpuSupported) {
            tipMessage = "您的设备版本较低，外教视频功能已暂停，建议使用语音上课~";
            return false;
        }

        try {
            String deviceName = AdaptionUtils.getBrandModel();
            String filterName = RemoteConfig.getInstance().getString("duix_filter", "");
            if (!TextUtils.isEmpty(filterName)) {
                // A plain substring test: the device matches when its brand-model string appears
                // anywhere in the configured filter value. Any exception in this step is swallowed
                // and the device passes.
                if (filterName.contains(deviceName)) {
                    tipMessage = "您的设备版本较低，外教视频功能已暂停，建议使用语音上课~";
                    Logger2.logError("", "duix filter this is device!!!");
                    return false;
                }
            }
            Logger2.logParts("", "device=", deviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tipMessage = "";
        return true;
    }

    public boolean isLowMemory() {
        return lowMemory;
    }

    public void runCallbacks() {
        if (CollectionUtils.isNotEmpty(callbacks)) {
            // Iterates over a snapshot and catches each task's exception, so one failing task does
            // not stop the others; tasks stay registered after running.
            List<ReleaseTask> tmpList = new ArrayList<>(callbacks);
            for (ReleaseTask task : tmpList) {
                try {
                    task.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public void logReady() {
        Logger2.logValue("", "ready-->", modelPaths);
    }

    /**
     * Lists only the top level of the APK assets and keeps names ending in lowercase ".zip"; if
     * listing throws, an empty set is returned.
     */
    public Set<String> listZipAssets() {
        Set<String> set = new HashSet<>();
        AssetManager assetManager = AppState.getContext().getAssets();
        try {
            String[] assets = assetManager.list("");
            if (assets != null) {
                for (String asset : assets) {
                    if (!TextUtils.isEmpty(asset) && asset.endsWith(".zip")) {
                        Logger2.logParts("", "assets Name-->", asset);
                        set.add(asset);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return set;
    }


    public void checkMemory() {
        Context context = AppState.getContext();
        if (context != null) {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            mActivityManager.getMemoryInfo(mi);

            // Rounds total memory to whole GiB, e.g. 3.7 GiB gives 4 and is flagged low while 4.6
            // GiB gives 5; this method never clears the flag.
            int avalMemGb = (int) Math.round(mi.totalMem / (1024 * 1024 * 1024d));
            if (avalMemGb <= 4) {
                lowMemory = true;
            }
        }
    }


    /**
     * 获取当前各模型路径的目录名
     */
    public Set<String> getModelDirNames() {
        Set<String> dirNames = new HashSet<>();
        if (!modelPaths.isEmpty()) {
            Collection<String> paths = modelPaths.values();
            if (CollectionUtils.isNotEmpty(paths)) {
                for (String path : paths) {
                    // Keeps only the last path segment, e.g. "/sd/duix/model_a" yields "model_a",
                    // matching the names of the direct children that cleanOldModels lists.
                    dirNames.add(new File(path).getName());
                }
            }
        }
        return dirNames;
    }

    /**
     * Returns immediately; on a disk IO thread the path is deleted first and loadAsync is called
     * afterwards, so reloading starts only after the delete call returns.
     */
    @SuppressLint("RestrictedApi")
    public void resetAndDelete(String path){
        Logger2.logParts("", "resetDelete-->", path);
        ArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                FileUtils.delete(path);
                loadAsync();
            }
        });
    }
}
