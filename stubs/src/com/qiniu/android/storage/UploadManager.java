// Stand-in for the Qiniu Android SDK (not served): a form upload (multipart fields token, key,
// file) of one file to Configuration.upHost, blocking.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The options argument is ignored, whereas the library reads upload options from it, and the form
 * goes to upHost taken from a system property instead of Qiniu's upload hosts.
 */
public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client = new OkHttpClient();

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * Uploads filePath under key with the upload token; options are not used.
     */
    public ResponseInfo syncPut(String filePath, String key, String token, Object options) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return new ResponseInfo(-1, "file not found: " + filePath, null);
        }
        if (config.upHost == null || config.upHost.isEmpty()) {
            return new ResponseInfo(-1, "no upload host", null);
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        Request request = new Request.Builder().url(config.upHost).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            return new ResponseInfo(response.code(), response.isSuccessful() ? null : text, text);
        } catch (Exception e) {
            return new ResponseInfo(-1, e.toString(), null);
        }
    }
}
