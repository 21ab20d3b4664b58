package time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

  public static String format(String pattern, long time) {
    return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
  }

  /**
   * Today, e.g. "2024-05-01" (the day folder of uploaded logs).
   */
  public static String currentDate() {
    return format("yyyy-MM-dd", System.currentTimeMillis());
  }

  /**
   * Now, e.g. "2024-05-01 13:45:12" (report and error texts).
   */
  public static String currentTime() {
    return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
  }

  /**
   * A time for file names, e.g. "20240501134512".
   */
  public static String formatTime(long time) {
    return format("yyyyMMddHHmmss", time);
  }

  /**
   * The hour and minute of a chat message, e.g. "13:45".
   */
  public static String format(long time) {
    return format("HH:mm", time);
  }

  /**
   * The duration in microseconds of sampleCount samples at sampleRate samples per second.
   */
  public static long sampleCountToDurationUs(long sampleCount, int sampleRate) {
    return sampleCount * 1000000L / sampleRate;
  }

  public static <T> T castNonNull(T value) {
    return value;
  }
}
