package x8;

import logging.Logger2;

/**
 * The device checks' log (CpuUtil, DeviceUtil, AudioMatcher): written through Logger2.
 */
public class Logger {

  public static void log(String tag, String message) {
    Logger2.log(tag, message);
  }

  public static void logConcat(String tag, Object... parts) {
    Logger2.log(tag, parts);
  }

  public static void logValue(String tag, Object... parts) {
    Logger2.log(tag, parts);
  }
}
