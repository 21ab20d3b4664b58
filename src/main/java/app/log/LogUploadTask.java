/*
 * Uploads a batch of log files one at a time to object storage with a given upload token,
 * synchronously on whatever thread calls upload(). Each file's remote key combines the user id,
 * the current date and a name from LogManager.buildLogFileName. A file is deleted locally only
 * after a successful upload in a production, non-debug build.
 */
package app.log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import files.FileFormat;
import app.env.AppEnvironment;
import config.AppConf;
import task.TimeoutCallback;
import time.TimeUtil;
import logging.Logger2;

import java.io.File;

public class LogUploadTask implements TimeoutCallback {

    public final String tag = "UploadWork";
    public final String uploadToken;
    public final File[] logFiles;
    public String userId;
    public String channel;

    /**
     * LogManager passes the mobile number, or "000", as channel; it ends up after the hyphen in
     * every uploaded file name.
     */
    public LogUploadTask(String uploadToken, File[] logFiles, String userId, String channel) {
        this.uploadToken = uploadToken;
        this.logFiles = logFiles;
        this.userId = userId;
        this.channel = channel;
    }

    @Override
    public void upload() {
        Logger2.info("UploadWork", "runTask+++");

        // An exception from any file stops the rest of the batch and skips System.gc.
        try {
            if (logFiles != null && logFiles.length > 0) {
                Configuration.Builder builder = new Configuration.Builder();
                Configuration config = builder.build();
                UploadManager uploadManager = new UploadManager(config);
                String safeName = LogManager.getSafeName();
                // The index starts at 1 and grows for every file, uploaded or not, so names within
                // one batch differ even when the formatted time is the same.
                int index = 1;
                for (File logFile : logFiles) {
                    Logger2.warn("UploadWork", "file-->", logFile);
                    String format = FileFormat.getFormat(logFile.getName());
                    String filename = "utalkrc/appLog/android/" + userId
                            + "/" + TimeUtil.currentDate()
                            + "/" + LogManager.buildLogFileName(safeName, index, channel, format);
                    // syncPut blocks until this file's upload finishes and returns its result.
                    ResponseInfo info = uploadManager.syncPut(logFile.getAbsolutePath(), filename, uploadToken, null);
                    if (info.isOK()) {
                        Logger2.debug("UploadWork", "upload complete ok logger: ", filename);
                        if (AppEnvironment.isPro() && !AppConf.debug) {
                            logFile.delete();
                        }
                    } else {
                        // The file is kept on failure, so a later report can send it again.
                        Logger2.error("UploadWork", "upload complete error：", info.error);
                    }
                    index++;
                }
            }
            System.gc();
        } catch (Exception e) {
            Logger2.logException("UploadWork", "error ", e);
        }

        Logger2.info("UploadWork", "runTask---");
    }
}
