/*
 * Static helpers that start, restart and feed the app's logging and send its log files off the
 * device. startLogger and restartLogger attach one FileLogger under the storage "log" path,
 * guarded by the shared loggerStarted flag. reportLogs and restoreLogUpload list the files in that
 * directory, skip the one Logger2 is writing, exchange a token through LessonRequestUtil and
 * dispatch a LogUploadTask with the result. LogUploadTask calls back into getSafeName and
 * buildLogFileName to name each upload. reportAppVersion and logAudioDecoders only describe the
 * device, to the server and to the log.
 */
package app.log;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import com.talbeno.chat.api.LesionApi;

import network.NetworkUtils;
import app.adaption.AdaptionUtils;
import app.adaption.ScreenAdaption;
import callback.result.ResultCallback;
import storage.StorageProvider;
import app.lesson.LessonRequestUtil;
import app.webview.WebViewInfo;
import app.AppState;
import logging.FileLogger;
import prefs.Preferences;
import config.AppConf;
import rg.LogExtension;
import time.TimeUtil;
import app.report.ReportLogger;
import vip.myaitalk.myai.network.basis.Option;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.request.BodyBuilder;
import logging.Logger2;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

public class LogManager {

    /**
     * Set the first time a FileLogger is added; startLogger and restartLogger both check it, so
     * the file logger is added only once while the flag stays true.
     */
    public static boolean loggerStarted;

    /**
     * Builds the upload name from a prefix, device name, batch index, formatted current time and
     * channel; a null or empty format, or one without "error", gets the plain "app_log_" prefix.
     * For safeName "pixel7", index 2 and channel "000" the result is "app_log_pixel7_2_<formatted
     * time>-000.log".
     */
    public static String buildLogFileName(String safeName, int index, String channel, String format) {
        StringBuilder sbFileName = new StringBuilder();
        if (!TextUtils.isEmpty(format) && format.contains("error")) {
            sbFileName.append("app_log_error_");
        } else {
            sbFileName.append("app_log_");
        }
        sbFileName.append(safeName);
        sbFileName.append("_");
        sbFileName.append(index);
        sbFileName.append("_");
        sbFileName.append(TimeUtil.formatTime(System.currentTimeMillis()));
        sbFileName.append("-");
        sbFileName.append(channel);
        sbFileName.append(".log");
        return sbFileName.toString();
    }

    /**
     * Removes every character except ASCII letters, digits, hyphen and underscore from the brand
     * and model, then lowercases, so "Google Pixel 7" becomes "googlepixel7" and can sit inside a
     * file name.
     */
    public static String getSafeName() {
        return AdaptionUtils.getBrandModel()
                .replaceAll("[^a-zA-Z0-9\\-_]", "")
                .toLowerCase();
    }

    /**
     * Walks every codec on the device, skips encoders, and logs one verbose line per decoder and
     * "audio/" MIME type between "+++" and "---" marker lines.
     */
    public static void logAudioDecoders() {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        Logger2.info("Supported Audio Decoder", "+++");
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (type.startsWith("audio/")) {
                    Logger2.verbose("Supported Audio Decoder", "Codec: ", codecInfo.getName(), ", Type: ", type);
                }
            }
        }
        Logger2.info("Supported Audio Decoder", "---");
    }

    public static void reportAppVersion(Activity activity, String deviceName) {
        LesionApi rxApi = APIClient.getInstance().buildRxApi(LesionApi.class);
        BodyBuilder bodyBuilder = BodyBuilder.create();
        String channel = AppState.factory.getString("CHANNEL", "");
        StringBuffer sbVersionInfo = new StringBuffer();
        sbVersionInfo.append(AppConf.appName);
        sbVersionInfo.append(" (");
        sbVersionInfo.append(Build.VERSION.RELEASE);
        // If any lookup in this block throws, the remaining pieces are skipped but those already
        // appended stay, and the channel and memory parts below are still added.
        try {
            sbVersionInfo.append(" ");
            sbVersionInfo.append(AdaptionUtils.getBrandModel());
            sbVersionInfo.append(" ");
            sbVersionInfo.append(ScreenAdaption.getInstance().getScreenInfo(activity));
            sbVersionInfo.append(" ");
            sbVersionInfo.append(WebViewInfo.getChromeVersion(activity));
            sbVersionInfo.append(" ");
            sbVersionInfo.append(Build.CPU_ABI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(channel)) {
            sbVersionInfo.append(",");
            // A channel of "none" is reported as "Standard"; an empty channel adds no comma
            // segment at all.
            if (TextUtils.equals(channel, "none")) {
                sbVersionInfo.append("Standard");
            } else {
                sbVersionInfo.append(channel);
            }
        }
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long total = memoryInfo.totalMem;
        // Divides by 2^30 to get gibibytes: 4294967296 bytes gives 4.0 and the string "4.0G". The
        // default locale may render the decimal point as a comma.
        double ramGB = (double) total / 1073741824;
        String sizeGB = String.format(Locale.getDefault(), "%.1fG", ramGB);
        sbVersionInfo.append(',');
        sbVersionInfo.append(sizeGB);
        sbVersionInfo.append(")");
        Logger2.verbose("Logger", "version info-->", sbVersionInfo.toString());
        bodyBuilder.setValue("version", sbVersionInfo.toString());
        bodyBuilder.setValue("mobile", deviceName);
        // The callback is null, so the response is not handled here.
        APIClient.getInstance().request(rxApi.reportAppVersion(bodyBuilder.build()),
                new Option.Builder().setMute(true).build(), null);
    }

    /**
     * Flushes the ReportLogger before Logger2.reset so its buffered lines go out first, then
     * attaches the file logger if it was never added, and finally flushes Logger2.
     */
    public static void restartLogger() {
        NetworkUtils.pingConfiguredHosts();

        Logger2.info("Logger", "restart Logger");
        ReportLogger.getInstance().flush();
        Logger2.reset();
        if (!loggerStarted) {
            loggerStarted = true;
            Logger2.addFileLogger(new FileLogger(StorageProvider.getInstance().getPath("log")));
        }
        Logger2.flush();
    }

    /**
     * Restarts the logger before listing so pending lines are flushed to disk, then gathers every
     * other file in the log directory. The file list is fixed now, before the token request
     * completes, and the string fetchAppToken returns becomes the task's upload token.
     */
    public static void reportLogs(String token, String mId, String mobile) {
        Logger2.info("Logger", "report Logger");
        restartLogger();
        StorageProvider storageProvider = StorageProvider.getInstance();
        String logPath = storageProvider.getPath("log");
        Logger2.verbose("Logger", "logPath-->", logPath);
        final File filePath = new File(logPath);
        if (filePath.exists() && filePath.isDirectory()) {
            final String logFilename = Logger2.getLogFilePath();
            // Skip the log file that is currently being written
            final File[] logFiles = filePath.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    Logger2.verbose("Logger", "accept-->", pathname.toString());
                    // When Logger2 reports no current file, every entry is accepted.
                    return TextUtils.isEmpty(logFilename) || !TextUtils.equals(pathname.toString(), logFilename);
                }
            });
            // listFiles returns null when the directory cannot be read, and then no token is
            // requested; an empty array still leads to a dispatched task.
            if (logFiles != null) {
                LessonRequestUtil.fetchAppToken(token, new ResultCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        LogUploadTask task = new LogUploadTask(result, logFiles, mId, mobile);
                        AppState.dispatcher.dispatch(task);
                    }
                });
            }
        } else {
            Logger2.info("Logger", "logPath no log file");
        }
    }

    /**
     * Resumes an upload with the temporary token and member id saved in preferences, returning
     * quietly when preferences are not ready or either value is empty. Unlike reportLogs it does
     * not restart the logger, uses fetchAppTokenV2, passes "000" in place of a mobile number, and
     * logs nothing when the directory is missing.
     */
    public static void restoreLogUpload() {
        Preferences preferences = AppState.provider;
        if (preferences == null) {
            return;
        }
        String token = preferences.getString("_USER_TEMP_TOKEN");
        String mId = AppState.provider.getString("_USER_M_ID");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mId)) {
            return;
        }
        Logger2.info("Logger", "restoreOutputEvent");
        final String logFilename = Logger2.getLogFilePath();
        String logPath = StorageProvider.getInstance().getPath("log");
        final File filePath = new File(logPath);
        if (filePath.exists() && filePath.isDirectory()) {
            final File[] logFiles = filePath.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return TextUtils.isEmpty(logFilename) || !TextUtils.equals(pathname.toString(), logFilename);
                }
            });
            if (logFiles != null) {
                LessonRequestUtil.fetchAppTokenV2(token, new ResultCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        LogUploadTask task = new LogUploadTask(result, logFiles, mId, "000");
                        AppState.dispatcher.dispatch(task);
                    }
                });
            }
        }
    }

    /**
     * With isRecreate the logger is reset first and flushed after the file logger check; otherwise
     * only the file logger is attached if needed. LogExtension.start and the host ping run last,
     * after the version and path lines are logged.
     */
    public static void startLogger(boolean isRecreate) {
        if (isRecreate) {
            Logger2.reset();
        }
        StorageProvider storageProvider = StorageProvider.getInstance();
        String logPath = storageProvider.getPath("log");
        if (!loggerStarted) {
            loggerStarted = true;
            Logger2.addFileLogger(new FileLogger(logPath));
        }
        if (isRecreate) {
            Logger2.flush();
        }
        Logger2.warn("Logger", "startLogger recreate=", isRecreate);
        Logger2.warn("Logger", AppConf.appName, " ", AppConf.appVersion, " ");
        Logger2.verbose("Logger", "flavor=", AppState.factory.getString("FLAVOR"), " channel=", AppState.factory.getString("CHANNEL"));
        Logger2.verbose("Logger", "log path-->", logPath);
        Logger2.verbose("Logger", "log file-->", Logger2.getLogFilePath());

        LogExtension.start();

        NetworkUtils.pingConfiguredHosts();
    }
}
