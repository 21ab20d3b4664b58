/*
 * Sends log messages through tinylog's global configuration. Constructing or reopening the logger
 * activates a console writer with a message-only format. It also activates a file writer at INFO
 * level with a timestamped format. Because activation replaces the global setup, the most recently
 * configured instance decides where every instance's output goes. The enabled flag gates all
 * logging methods. close() clears the flag and stops tinylog's writing thread, and reopen() starts
 * a fresh file only after a close.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.pmw.tinylog.Level;

import org.pmw.tinylog.Configurator;
import org.pmw.tinylog.Logger;
import org.pmw.tinylog.writers.ConsoleWriter;
import org.pmw.tinylog.writers.FileWriter;

import logger.AbstractLogger;

/**
 * 文件Logger
 * <h3>FileLogger</h3>
 */
public class FileLogger extends AbstractLogger {

  public String filePath;
  public String directory;
  /**
   * Field initializers run before the constructor body, so both formats are set when the
   * constructors use them.
   */
  public String consoleFormat = "{message}";
  public String fileFormat = "{date:yyyy-MM-dd HH:mm:ss}:{message}";
  public boolean enabled;


  public FileLogger(String dir) {
    this.directory = dir;
    this.filePath = new File(dir, generateFileName()).toString();
    Configurator.currentConfig().writer(new ConsoleWriter(), consoleFormat)
      .addWriter(new FileWriter(filePath, false, true), Level.INFO, fileFormat)
      .activate();
    enabled = true;
  }

  public FileLogger(String dir, String fileName) {
    this.directory = dir;
    // A null or empty name falls back to a generated one.
    if (TextUtils.isEmpty(fileName))
      fileName = generateFileName();
    this.filePath = new File(dir, fileName).toString();
    Configurator.currentConfig().writer(new ConsoleWriter(), consoleFormat)
      .addWriter(new FileWriter(filePath, false, true), Level.INFO, fileFormat)
      .activate();
    enabled = true;
  }


  @Override
  public void reopen() {
    if (!enabled) {
      // A reopened logger always gets a generated name, even when it was built with an explicit
      // file name.
      this.filePath = new File(directory, generateFileName()).toString();
      Configurator.currentConfig().writer(new ConsoleWriter(), consoleFormat)
        .addWriter(new FileWriter(filePath, false, true), Level.INFO, fileFormat)
        .activate();
      enabled = true;
    }
  }

  @Override
  public void warn(String tag, String... messages) {
    // warn, trace, debug and error all write at tinylog's info level, so the level appears only
    // through the method chosen, not in the output.
    if (enabled)
      Logger.info(AbstractLogger.join("[", tag, "]", join(messages)));
  }

  @Override
  public void trace(String tag, String... messages) {
    if (enabled)
      Logger.info(AbstractLogger.join("[", tag, "]", join(messages)));
  }


  @Override
  public void close() {
    if (enabled) {
      // Calling activate() here reactivates the current configuration as a side effect of the
      // check, before the writing thread is shut down.
      if (Configurator.currentConfig() != null && Configurator.currentConfig().activate()) {
        Configurator.shutdownWritingThread(false);
      }
      enabled = false;
    }
  }

  @Override
  public String getFilePath() {
    return filePath;
  }

  @Override
  public void debug(String tag, String message) {
    if (enabled)
      Logger.info(join("[", tag, "]", message));
  }

  @Override
  public void debug(String tag, Object... args) {
    if (enabled)
      Logger.info(join("[", tag, "]", format(args)));
  }

  @Override
  public void error(String tag, String message) {
    if (enabled)
      Logger.info(join("[", tag, "]", message));
  }

  @Override
  public void error(String tag, String message, Throwable throwable) {
    if (enabled)
      Logger.info(join("[", tag, "]", message, Log.getStackTraceString(throwable)));
  }

  @Override
  public void error(String tag, Throwable throwable) {
    if (enabled)
      Logger.info(join("[", tag, "]", Log.getStackTraceString(throwable)));
  }


  @Override
  public void error(String tag, Object... args) {
    if (enabled)
      Logger.info(join("[", tag, "]", format(args)));
  }

  public final String generateFileName() {
    // The name comes from the prefix, the current time in milliseconds and ".log", passed through
    // the inherited format, so two loggers created in the same millisecond get the same name.
    return format("app_logger_", System.currentTimeMillis(), ".log");
  }

  @Override
  public void info(String tag, String message) {
    if (enabled)
      Logger.info(join("[", tag, "]", message));
  }

  @Override
  public void info(String tag, Object... args) {
    if (enabled)
      Logger.info(join("[", tag, "]", format(args)));
  }


}
