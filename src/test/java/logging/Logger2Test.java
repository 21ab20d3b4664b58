/*
 * Checks that info and error lines reach the file of the file logger handed to Logger2, and that
 * reset followed by flush moves later lines to a new file while the first file keeps what came
 * before.
 */
package logging;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Logger2Test {

  /**
   * Runs after each test so that the logger added here stops receiving lines from later tests in
   * the same JVM.
   */
  @After
  public void removeFileLoggers() {
    Logger2.reset();
    Logger2.fileLoggers.clear();
  }

  @Test
  public void linesGoToTheLogFileAndResetFlushStartsANewFile() throws Exception {
    File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log");
    dir.mkdirs();
    Logger2.fileLoggers.clear(); // loggers that other tests' app starts added
    Logger2.addFileLogger(new FileLogger(dir.toString()));
    String first = Logger2.getLogFilePath();

    Logger2.info("Logger", "startLogger recreate=", true);
    Logger2.error("Logger", new IllegalStateException("boom"));
    Thread.sleep(5);
    Logger2.reset();
    Logger2.flush();
    Logger2.info("Logger", "after restart");

    // The first path is read after the restart, so it must still hold both earlier lines and lack
    // the later one.
    String text = new String(Files.readAllBytes(new File(first).toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("[Logger]startLogger recreate=true"));
    assertTrue(text, text.contains("IllegalStateException: boom"));
    assertTrue(text, !text.contains("after restart"));
    // Reset and flush gave the logger a new path, and the line logged after them is found there
    // instead.
    assertNotEquals(first, Logger2.getLogFilePath());
    String second = new String(Files.readAllBytes(new File(Logger2.getLogFilePath()).toPath()),
        StandardCharsets.UTF_8);
    assertTrue(second, second.contains("after restart"));
  }
}
