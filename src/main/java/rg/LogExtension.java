package rg;

import app.log.LogManager;

/**
 * Runs once the logger has started: hands on the log files a previous run left behind
 * (LogManager.restoreLogUpload, with the user's saved token).
 */
public final class LogExtension {
    public static void start() {
        LogManager.restoreLogUpload();
    }
}
