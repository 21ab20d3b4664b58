// Stand-in for AppUpdater (com.github.jenly1314.AppUpdater:app-updater, not served): one download
// of an update APK into the app's download folder (external files "Download", else the cache),
// run on its own thread through OkHttpManager, with progress, errors and the finished file
// posted to the listener on the main thread.
package com.king.app.updater.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.king.app.updater.http.OkHttpManager;
import com.king.app.updater.listener.DownloadListener;

import java.io.File;
import java.io.IOException;

public class DownloadTask {
    private final String url;
    private final Context context;
    private final DownloadListener listener;
    private final OkHttpManager httpManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;
    private Thread thread;

    private DownloadTask(Builder b, OkHttpManager httpManager) {
        this.url = b.url;
        this.context = b.context;
        this.listener = b.listener;
        this.httpManager = httpManager;
    }

    /** the folder update APKs are saved in */
    public static File downloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "download");
        }
        dir.mkdirs();
        return dir;
    }

    static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "update.apk" : name.endsWith(".apk") ? name : name + ".apk";
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        final File target = new File(downloadDir(context), fileName(url));
        thread = new Thread(() -> run(target), "app-updater-download");
        thread.start();
    }

    private void run(File target) {
        final int[] lastPercent = {-1};
        try {
            final File file = httpManager.download(url, target, (current, total) -> {
                // at most one report a percent (each chunk when the length is unknown)
                int percent = total > 0 ? (int) (current * 100 / total) : -1;
                if (total > 0 && percent == lastPercent[0]) {
                    return;
                }
                lastPercent[0] = percent;
                main.post(() -> {
                    if (!canceled && listener != null) {
                        listener.onProgress(current, total, total < 0);
                    }
                });
            });
            main.post(() -> {
                if (!canceled && listener != null) {
                    listener.onFinish(file);
                }
            });
        } catch (IOException e) {
            main.post(() -> {
                if (!canceled && listener != null) {
                    listener.onError(String.valueOf(e.getMessage()));
                }
            });
        }
    }

    public void cancel() {
        canceled = true;
        httpManager.cancel();
    }

    public static class Builder {
        private String url;
        private Context context;
        private DownloadListener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return this;
        }

        public Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadTask build(OkHttpManager httpManager) {
            return new DownloadTask(this, httpManager);
        }
    }
}
