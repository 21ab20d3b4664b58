// Stand-in for AppUpdater (com.github.jenly1314.AppUpdater:app-updater, not served): a small
// working replacement of what the app calls. OkHttpManager downloads one file with the OkHttp
// client it is given, reporting the bytes read as it goes.
package com.king.app.updater.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpManager {

    /** Called on the downloading thread. */
    public interface Callback {
        /** total is -1 when the server sends no length (chunked) */
        void onProgress(long current, long total);
    }

    private final OkHttpClient client;
    private volatile Call call;
    private volatile boolean canceled;

    public OkHttpManager(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Downloads url into target (through target + ".tmp", renamed when complete). Blocks; throws
     * on an HTTP error, a broken transfer or a cancel.
     */
    public File download(String url, File target, Callback callback) throws IOException {
        File tmp = new File(target.getPath() + ".tmp");
        Call c = client.newCall(new Request.Builder().url(url).build());
        call = c;
        if (canceled) {
            c.cancel();
        }
        try (Response response = c.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            long total = body.contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (canceled) {
                        throw new IOException("Canceled");
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    callback.onProgress(current, total);
                }
            }
            if (total >= 0 && current != total) {
                throw new IOException("Incomplete download: " + current + "/" + total);
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        if (target.exists() && !target.delete() || !tmp.renameTo(target)) {
            throw new IOException("Cannot write " + target);
        }
        return target;
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
