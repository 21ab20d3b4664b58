/*
 * Downloads HTTP resources into a storage directory and reports results to a DownloadListener.
 * start posts the object itself to AppState.dispatcher. run then either downloads the single url,
 * retrying until retryCount reaches maxRetryCount, or gives each pending task one attempt. Both
 * paths go through downloadFile, which streams the body into a temporary file inside savePath and
 * renames it to the final name. They then go through notifyListener, which hands the outcome to
 * the listener via AppState.dispatcher.dispatch. savePath, callback, running and retryCount are
 * state shared across these calls.
 */
package app.download;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.talbeno.litepack.storage.StorageType;

import util.CollectionHelper;
import app.AppState;
import files.FileUtils;
import logging.Logger2;
import app.storage.StoragePaths;
import app.stream.StreamUtils;
import text.StringUtils;
import app.url.UrlNames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import vip.myaitalk.myai.network.client.APIClient;

public class Downloader implements DownloadController, Runnable {

    public String logTag = "Downloader";
    public String savePath;
    public DownloadListener callback;
    /**
     * Set for the duration of run only.
     */
    public boolean running = false;
    public String url;
    public String fileName;
    /**
     * Counts download attempts for url and is never reset here, so attempts from earlier runs
     * count toward maxRetryCount on later ones.
     */
    public int retryCount = 0;
    public int maxRetryCount = 3;
    public int bufferSize = 4096;
    /**
     * finished and done both become true at the end of run; run clears finished at its start but
     * never clears done.
     */
    public boolean finished;


    /**
     * Queued tasks are processed only when url is empty.
     */
    public final List<DownloadTask> pendingTasks = new ArrayList<>();
    public boolean done = false;

    public Downloader() {
        // With no storage type given, files go to the temporary storage directory.
        savePath = StoragePaths.getPath(StorageType.TYPE_TEMP);
        Logger2.logStrings(logTag, "new() path->", savePath);
    }

    // type 0: the given path, 1: public downloads directory, 2: image storage
    public Downloader(int type, String path) {
        // A type other than 0, 1 or 2 leaves savePath null, and type 0 with an empty path leaves
        // it empty; both fall back to the temporary directory below.
        switch (type) {
            case 2:
                savePath = StoragePaths.getPath(StorageType.TYPE_IMAGE);
                break;
            case 1:
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                savePath = downloadDir.getAbsolutePath();
                break;
            case 0:
                savePath = path;
                break;
        }
        if (TextUtils.isEmpty(savePath)) {
            savePath = StoragePaths.getPath(StorageType.TYPE_TEMP);
        }
        Logger2.logStrings(logTag, "new() path->", savePath);
    }


    @Override
    public void setUrlAndFileName(String url, String fileName) {
        Logger2.logStrings(logTag, "fileName->", fileName, " url-->", url);
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void setUrl(String url) {
        Logger2.logStrings(logTag, "setUrl->", url);
        this.url = url;
    }

    @Override
    public void setListener(DownloadListener listener) {
        callback = listener;
    }

    /**
     * Performs one synchronous GET through the OkHttp client held by APIClient and returns the
     * saved file's path string. It returns null when the response is unsuccessful or any step
     * throws. The body is written to the base name plus '_tmp' first and renamed only after the
     * copy completes, so an interrupted download never carries the final name.
     */
    public final String downloadFile(String urlString, String path, String filename) {
        String fileFullPath = null;
        try {
            Logger2.logStrings(logTag, "downloadFile-->", urlString);
            // 创建Request对象
            Request request = new Request.Builder().url(urlString).build();
            // 执行请求并获取响应
            APIClient ht=APIClient.getInstance();
            Response response = ht.getOkHttpClient().newCall(request).execute();
            File TempFile;
            File filepath = new File(path);
            // The directory is created on every call, even when the response later turns out
            // unsuccessful.
            if (!filepath.exists()) {
                filepath.mkdirs();
            }
            Logger2.logValues(logTag, "Response code=", response.code());
            // 检查响应是否成功
            if (response.isSuccessful()) {
                String contentType = response.header("Content-Type");
                Logger2.logStrings(logTag, "Content-Type-->", contentType);

                InputStream is = response.body().byteStream();
                response.body().contentLength();

                // The temporary name comes from the caller's filename, before any extension is
                // added below.
                TempFile = new File(path, StringUtils.concat(FileUtils.getBaseName(filename), "_tmp"));

                // The header name is only logged; the saved file keeps the caller's name.
                String HeaderFileName = getFileNameFromHeader(response);
                Logger2.logStrings(logTag, "HeaderFileName-->", HeaderFileName);

                String tmpFileName = FileUtils.getExtension(filename);
                // For an empty filename with a known Content-Type, the name is built from the
                // extension MimeTypeMap maps that type to.
                if (TextUtils.isEmpty(filename) && TextUtils.isEmpty(tmpFileName) && !TextUtils.isEmpty(contentType)) {
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                    if (!TextUtils.isEmpty(extension)) {
                        filename = StringUtils.concat(filename, ".", extension);
                    }
                }
                // A name without any dot gets the mapped extension, e.g. 'report' with
                // Content-Type 'application/pdf' becomes 'report.pdf'. A name that already has a
                // dot is left unchanged.
                if (!TextUtils.isEmpty(filename) && filename.indexOf(".") < 0) {
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                    if (!TextUtils.isEmpty(extension)) {
                        filename = StringUtils.concat(filename, ".", extension);
                    }
                }

                File FullFile = new File(path, filename);

                Logger2.logStrings(logTag, "FileName=", filename);
                Logger2.logStrings(logTag, "File=", FullFile.toString());

                // Both targets must canonicalize to a path inside the download directory, so a
                // name such as '../x' is rejected. The IOException is caught below, making the
                // method return null.
                if (!isInsideDirectory(filepath, FullFile) || !isInsideDirectory(filepath, TempFile)) {
                    response.close();
                    throw new IOException("File name outside download directory: " + filename);
                }

                // Try-with-resources closes the file stream, while the finally closes the body
                // stream and response even when the copy throws.
                try (FileOutputStream os = new FileOutputStream(TempFile)) {
                    // 从响应中读取文件数据并写入文件
                    StreamUtils.copy(is, os);
                    os.flush();
                } finally {
                    // 关闭流
                    is.close();
                    response.close();
                }

                TempFile.renameTo(FullFile);
                fileFullPath = FullFile.toString();
            } else {
                response.close();
            }
        } catch (Exception e) {
            // Every failure, including network errors and the containment check, is logged and
            // turned into a null result rather than thrown.
            Logger2.log(logTag, "HttpError+++");
            Logger2.log(logTag, Log.getStackTraceString(e));
            Logger2.log(logTag, "HttpError--");
            e.printStackTrace();
        }
        return fileFullPath;
    }

    /**
     * Does nothing without a listener. Otherwise a non-null task goes to onTaskDownloaded and
     * takes precedence over the file, a file alone goes to onFileDownloaded, and with both null no
     * callback runs.
     */
    public void notifyListener(DownloadTask task, File file) {
        if (callback != null) {
            AppState.dispatcher.dispatch(new Runnable() {

                private DownloadTask task;
                private File file;

                // Copies the arguments into the anonymous Runnable and returns it, capturing the
                // values at dispatch time.
                public Runnable init(DownloadTask task, File file) {
                    this.task = task;
                    this.file = file;
                    return this;
                }

                @Override
                public void run() {
                    // The listener is read again when this runs, so a listener replaced or cleared
                    // after dispatch is the one that receives or misses the result.
                    if (getListener(Downloader.this) != null) {
                        if (null != task) {
                            getListener(Downloader.this).onTaskDownloaded(task);
                        } else if (null != file) {
                            getListener(Downloader.this).onFileDownloaded(file);
                        }
                    }
                }


            }.init(task, file));
        }
    }

    /**
     * Each queued task gets one attempt with no retry; successful tasks get their file set and are
     * reported, and failed ones produce no callback.
     */
    public void downloadPendingTasks() {
        // Copying first lets the queue be cleared before the slow downloads start.
        List<DownloadTask> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for(DownloadTask downloadTask : tasks) {
            String fullPath = downloadFile(downloadTask.url, savePath, downloadTask.fileName);
            if(!TextUtils.isEmpty(fullPath)){
                downloadTask.file = new File(fullPath);
                notifyListener(downloadTask, null);
            }
        }
    }

    /**
     * Downloads url into savePath, deriving a file name from the URL when none was set. It then
     * reports the File, or null after the last failed attempt, through notifyListener.
     */
    public void downloadUrl() {
        File downloadFile = null;
        try {
            boolean RetryNext = true;
            String urlencode = url;
            // The decoded copy is used only for naming; the request below still goes to the raw
            // url.
            if (urlencode.indexOf("%") > -1) {
                try {
                    urlencode = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String nameFileName = "";
            // Example: '/p/a.jpg-small?w=1' loses its query to give '/p/a.jpg-small', then the
            // six-character '-small' suffix to give '/p/a.jpg', before FileUtils.getFileName runs.
            // UrlNames.toFileName is the fallback when that result is empty.
            if (TextUtils.isEmpty(fileName)) {
                nameFileName = urlencode.indexOf("?") > -1 ? urlencode.substring(0, urlencode.indexOf("?")) : urlencode;
                nameFileName = nameFileName.endsWith("-small") ?
                        nameFileName.substring(0, nameFileName.length() - 6) : nameFileName;
                nameFileName = FileUtils.getFileName(nameFileName);
                if (TextUtils.isEmpty(nameFileName)) {
                    nameFileName = UrlNames.toFileName(urlencode);
                }
            } else {
                nameFileName = this.fileName;
            }
            // Attempts run back to back with no delay, ending on the first non-empty path or once
            // retryCount reaches maxRetryCount. With the default 3 on a fresh object that means at
            // most three attempts.
            while (RetryNext) {
                retryCount++;
                String fullPath = downloadFile(this.url, savePath, nameFileName);
                if (!TextUtils.isEmpty(fullPath)) {
                    RetryNext = false;
                    downloadFile = new File(fullPath);
                } else if (retryCount >= maxRetryCount) {
                    downloadFile = null;
                    RetryNext = false;
                }
                Logger2.logValues(logTag, "count-->", retryCount, " retryNext=", RetryNext);
            }

        } catch (Exception e) {
            // Unexpected errors still fall through to notifyListener with downloadFile, which
            // stays null unless a download already succeeded.
            e.printStackTrace();
        }
        notifyListener(null, downloadFile);

    }

    @Override
    public void run() {
        // onStart is called directly on the thread executing run, unlike the result callbacks,
        // which go through the dispatcher.
        Logger2.log(logTag, "run++");
        Logger2.logValues(logTag,"retryCount-->", maxRetryCount);
        running = true;
        finished = false;
        if (callback != null) {
            callback.onStart();
        }

        // A non-empty url takes priority, leaving any pending tasks queued for a later run.
        if (!TextUtils.isEmpty(url)) {
            downloadUrl();
        } else if (CollectionHelper.isNotEmpty(pendingTasks)) {
            downloadPendingTasks();
        }
        finished = true;
        running = false;
        done = true;
        Logger2.logValues(logTag, "count-->", retryCount);
        Logger2.log(logTag, "run--");
    }

    @Override
    public void start() {
        Logger2.log(logTag, "start");
        // running turns true only inside run, so this guard blocks start while a run is executing,
        // not a second start issued before the first posted run begins.
        if (!running) {
            AppState.dispatcher.post(this);
        }
    }

    /**
     * Static accessor the dispatched Runnable uses to read the current callback.
     */
    public static DownloadListener getListener(Downloader downloader) {
        return downloader.callback;
    }

    /**
     * Compares canonical paths, which resolve '..' and symbolic links. The appended separator
     * stops a sibling like '/data/dl2/x' from passing for directory '/data/dl', since it does not
     * start with '/data/dl/'.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String dirPath = directory.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Splits the header on '; ' and returns the second segment with 'filename=' and double quotes
     * removed, so 'attachment; filename="a.txt"' yields 'a.txt'. A header with no '; ' yields an
     * empty string.
     */
    public static String getFileNameFromHeader(Response response) {
        String header = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(header)) {
            // 例如："Content-Disposition": "attachment;filename=FileName.txt"
            // 或者：Content-Disposition: attachment;filename*=utf-8''%E6%B5%8B%E8%AF%95.txt
            header.replace("attachment;filename=", "");
            header.replace("filename*=utf-8", "");
            String[] strings = header.split("; ");
            if (strings.length > 1) {
                header = strings[1].replace("filename=", "");
                header = header.replace("\"", "");
                return header;
            }
        }
        return "";
    }
}
