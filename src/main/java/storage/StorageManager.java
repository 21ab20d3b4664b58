/*
 * Manages the app's storage root and cache root. sendEvent runs once: it records whether read and
 * write storage permission are granted, adopts the given root if it exists or can be made as a
 * directory, otherwise falls back to the app's external files folder, then creates the standard
 * subfolders. getPath appends a key to the chosen root, and clear retries the permission check
 * while it was missing, creating folders once it is granted.
 */
package storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class StorageManager extends BaseStorageManager {
    public String rootPath = null;
    public String cacheRoot = null;
    /**
     * Starts true, so clear does nothing until sendEvent has recorded the real permission state.
     */
    public boolean hasStoragePermission = true;
    public boolean initialized = false;

    public StorageManager(Context context) {
        super(context);
    }

    @Override
    public void sendEvent(String rootPath) {
        if (initialized) {
            return; // 已经初始化过，避免重复执行
        }
        this.initialized = true;
        this.hasStoragePermission = this.checkStoragePermission(this.getContext());
        if (!TextUtils.isEmpty(rootPath)) {
            File rootFile = new File(rootPath);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            // The given root is used only if it exists as a directory after mkdirs. A trailing
            // slash is added so getPath(key) can append the key directly.
            if (rootFile.exists() && !rootFile.isFile()) {
                this.rootPath = rootPath;
                if (!rootPath.endsWith("/")) {
                    this.rootPath = rootPath + "/";
                }
            }
        }
        // Reached with no root when none was given or the given one could not be made a directory.
        if (TextUtils.isEmpty(this.rootPath)) {
            this.initDefaultPaths(this.getContext());
        }
        this.createDirectories();
    }

    @Override
    public String getPath(String key) {
        // Relies on sendEvent having set rootPath with a trailing separator, e.g. "/root/" and
        // "log" give "/root/log".
        return this.rootPath + key;
    }

    @Override
    public void clear() {
        if (hasStoragePermission) {
            return; // 已经有权限，避免重复执行
        }
        this.hasStoragePermission = this.checkStoragePermission(this.getContext());
        if (this.hasStoragePermission) {
            Log.i("StorageEvent", "get permission to access storage");
            this.createDirectories(); // 创建目录
        }
    }

    /**
     * Both write and read external storage must be granted; 0 is
     * PackageManager.PERMISSION_GRANTED. A null context counts as no permission.
     */
    public final boolean checkStoragePermission(Context context) {
        boolean result;
        if (context == null) {
            result = false;
            Log.e("StorageEvent", "checkMPermission context null");
        } else {
            result = context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0
                    && context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0;
            if (!result) {
                Log.e("StorageEvent", "without permission to access storage");
            }
        }
        return result;
    }

    public final void createNoMediaFile(String rootPath) {
        File noMediaFile = new File(rootPath + "/.nomedia");
        try {
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void createDirectories() {
        // 创建一级缓存文件夹
        if (this.cacheRoot != null) {
            File cacheRootFile = new File(this.cacheRoot);
            // A plain file at the cache root path is deleted so the directory can be created in
            // its place; the root is handled the same way below.
            if (cacheRootFile.exists() && !cacheRootFile.isDirectory()) {
                cacheRootFile.delete();
            }
            if (!cacheRootFile.exists()) {
                cacheRootFile.mkdirs();
            }
        }
        // Without a root only the cache root is handled.
        if (this.rootPath == null) {
            return;
        }
        // 创建二级文件夹
        File rootFile = new File(this.rootPath);
        if (rootFile.exists() && !rootFile.isDirectory()) {
            rootFile.delete();
        }
        boolean shouldCreateNomedia = true;
        for (String dir : this.getDefaultDirs()) {
            // The &= does not short-circuit, so each folder is still attempted after one fails.
            boolean dirExists = this.ensureDirectory(this.rootPath + dir);
            shouldCreateNomedia &= dirExists; // 如果所有目录都存在，则创建.nomedia文件
        }
        if (shouldCreateNomedia) {
            this.createNoMediaFile(rootPath); // 创建.nomedia文件
        }
    }

    /**
     * Both roots point at the same external files folder with a separator appended.
     * getExternalFilesDir returns null when external storage is unavailable, leaving the paths
     * unset so the method returns early.
     */
    public final void initDefaultPaths(Context context) {
        File rootFile = context.getExternalFilesDir(null);
        File cacheFile = context.getExternalFilesDir(null);
        if (rootFile != null) {
             this.rootPath = this.joinStrings(rootFile.toString(), File.separator);
        }
        if (rootFile != null) {
            this.cacheRoot = this.joinObjects(cacheFile, File.separator);
        }
        if (this.rootPath == null || this.cacheRoot == null) {
            return;
        }
        File cacheRootFile = new File(this.cacheRoot);
        if (!cacheRootFile.exists()) {
            cacheRootFile.mkdirs();
        }
        File rootDir = new File(this.rootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
    }

    /**
     * Returns true when anything already exists at the path, even a plain file; otherwise returns
     * whether mkdirs created it.
     */
    public final boolean ensureDirectory(String pathname) {
        File f = new File(pathname);
        boolean exists = f.exists();
        if (!exists) {
            return f.mkdirs();
        }
        return exists;
    }
}
