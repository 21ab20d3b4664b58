package logger;

/**
 * A log output that Logger2 writes to besides logcat (logging.FileLogger writes a file). It can be
 * closed and reopened; parts are joined without separators.
 */
public abstract class AbstractLogger {

  public static String join(String... parts) {
    return format((Object[]) parts);
  }

  public static String format(Object... parts) {
    StringBuilder builder = new StringBuilder();
    if (parts != null) {
      for (Object part : parts) {
        builder.append(part);
      }
    }
    return builder.toString();
  }

  public abstract void reopen();

  public abstract void close();

  public abstract String getFilePath();

  public abstract void trace(String tag, String... messages);

  public abstract void debug(String tag, String message);

  public abstract void debug(String tag, Object... args);

  public abstract void info(String tag, String message);

  public abstract void info(String tag, Object... args);

  public abstract void warn(String tag, String... messages);

  public abstract void error(String tag, String message);

  public abstract void error(String tag, String message, Throwable throwable);

  public abstract void error(String tag, Throwable throwable);

  public abstract void error(String tag, Object... args);
}
