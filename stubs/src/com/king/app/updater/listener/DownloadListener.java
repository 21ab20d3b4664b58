// Stand-in for AppUpdater (com.github.jenly1314.AppUpdater:app-updater, not served): the download
// callback of DownloadTask. All methods are called on the main thread.
package com.king.app.updater.listener;

import android.util.Log;

import java.io.File;

public abstract class DownloadListener {

    /** total is -1 and isChunked true when the length is unknown */
    public abstract void onProgress(long current, long total, boolean isChunked);

    public abstract void onFinish(File file);

    public void onError(String error) {
        Log.w("DownloadListener", "download failed: " + error);
    }
}
