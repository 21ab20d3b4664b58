package logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logger.AbstractLogger;

/**
 * The app's log: every call goes to logcat (android.util.Log) and to each file logger that
 * LogManager added with addFileLogger. The parts after the tag are joined as they are, so callers
 * put their own separators in; a Throwable part is written with its stack trace.
 */
public class Logger2 {

  public static final List<AbstractLogger> fileLoggers = new CopyOnWriteArrayList<>();

  public static void addFileLogger(AbstractLogger logger) {
    if (logger != null && !fileLoggers.contains(logger)) {
      fileLoggers.add(logger);
    }
  }

  /**
   * Closes the current log files; the file loggers stay registered until flush reopens them.
   */
  public static void reset() {
    for (AbstractLogger logger : fileLoggers) {
      logger.close();
    }
  }

  /**
   * Reopens closed file loggers, each on a fresh file, so the files written before can be handed
   * on (LogManager uploads every file but the current one).
   */
  public static void flush() {
    for (AbstractLogger logger : fileLoggers) {
      logger.reopen();
    }
  }

  /**
   * The file being written now, or null when no file logger was added.
   */
  public static String getLogFilePath() {
    for (AbstractLogger logger : fileLoggers) {
      String path = logger.getFilePath();
      if (!TextUtils.isEmpty(path)) {
        return path;
      }
    }
    return null;
  }

  public static String join(Object... parts) {
    StringBuilder builder = new StringBuilder();
    if (parts != null) {
      for (Object part : parts) {
        if (part instanceof Throwable) {
          builder.append(Log.getStackTraceString((Throwable) part));
        } else {
          builder.append(part);
        }
      }
    }
    return builder.toString();
  }

  public static void write(int priority, String tag, Object... parts) {
    String message = join(parts);
    Log.println(priority, String.valueOf(tag), message);
    for (AbstractLogger logger : fileLoggers) {
      switch (priority) {
        case Log.VERBOSE:
          logger.trace(tag, message);
          break;
        case Log.DEBUG:
          logger.debug(tag, message);
          break;
        case Log.WARN:
          logger.warn(tag, message);
          break;
        case Log.ERROR:
          logger.error(tag, message);
          break;
        default:
          logger.info(tag, message);
      }
    }
  }

  // debug level

  public static void d(String tag, Object... parts) {
    write(Log.DEBUG, tag, parts);
  }

  public static void debug(String tag, Object... parts) {
    write(Log.DEBUG, tag, parts);
  }

  public static void dValue(String tag, Object... parts) {
    write(Log.DEBUG, tag, parts);
  }

  public static void debugArgs(String tag, Object... parts) {
    write(Log.DEBUG, tag, parts);
  }

  public static void debugValue(String tag, Object... parts) {
    write(Log.DEBUG, tag, parts);
  }

  public static void debugWithValue(String tag, Object... parts) {
    write(Log.DEBUG, tag, parts);
  }

  // info level

  public static void info(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void infoAll(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void infoArgs(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void infoConcat(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void infoText(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void infoValue(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void log(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logAll(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logArgs(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logDetail(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logEvent(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logFlag(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logLine(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logMessage(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logObjects(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logPair(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logParts(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logStrings(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logText(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logValue(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logValues(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void logWith(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void print(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void printText(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  public static void printValue(String tag, Object... parts) {
    write(Log.INFO, tag, parts);
  }

  // verbose level

  public static void verbose(String tag, Object... parts) {
    write(Log.VERBOSE, tag, parts);
  }

  public static void trace(String tag, Object... parts) {
    write(Log.VERBOSE, tag, parts);
  }

  public static void traceArgs(String tag, Object... parts) {
    write(Log.VERBOSE, tag, parts);
  }

  // warn level

  public static void warn(String tag, Object... parts) {
    write(Log.WARN, tag, parts);
  }

  public static void warnArgs(String tag, Object... parts) {
    write(Log.WARN, tag, parts);
  }

  // error level

  public static void e(String tag, Object... parts) {
    write(Log.ERROR, tag, parts);
  }

  public static void error(String tag, Object... parts) {
    write(Log.ERROR, tag, parts);
  }

  public static void errorWithCause(String tag, Object... parts) {
    write(Log.ERROR, tag, parts);
  }

  public static void exception(String tag, Object... parts) {
    write(Log.ERROR, tag, parts);
  }

  public static void logError(String tag, Object... parts) {
    write(Log.ERROR, tag, parts);
  }

  public static void logException(String tag, Object... parts) {
    write(Log.ERROR, tag, parts);
  }

  public static void printError(String tag, Object... parts) {
    write(Log.ERROR, tag, parts);
  }

  public static void printException(String tag, Object... parts) {
    write(Log.ERROR, tag, parts);
  }
}
