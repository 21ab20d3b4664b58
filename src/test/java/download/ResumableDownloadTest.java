/*
 * Runs a real okdownload transfer against a LocalServer that is started before each test and
 * stopped after it. The test installs a DownloadDispatcher backed by a SQLite breakpoint store,
 * starts its task queue, and enqueues a task for a zip inside a duix folder under the cache. The
 * listener records the total length on connect and the latest progress, and at the end removes the
 * task's breakpoint before storing the cause and any exception. The main thread polls for the end
 * cause, then checks the file against the recorded total and progress, reads config.json from the
 * archive, and confirms the breakpoint is gone.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnSQLite;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import download.info.TaskInfo;
import download.listener.DownloadListenerAdapter;
import stub.server.LocalServer;

/**
 * A resumable download (okdownload, set up as the app's start does through DownloadDispatcher)
 * reported through DownloadListenerAdapter, as the digital-human models are fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumableDownloadTest {
    private LocalServer server;

    @Before
    public void start() {
        // Port 0 is passed and every URL is built from baseUrl(), so no fixed port is assumed.
        server = LocalServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aModelDownloadsWithProgressAndItsBreakpointIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared dispatcher is replaced with one that keeps breakpoints in SQLite. Its task
        // queue is started before the task is enqueued.
        DownloadDispatcher.setInstance(new DownloadDispatcher.Builder(app)
                .setTaskState(new BreakpointStoreOnSQLite(app)).build());
        DownloadDispatcher.getInstance().getTaskQueue().start();
        String url = server.baseUrl() + "/res/duix/sam_altman_v2.zip";
        File dir = new File(app.getCacheDir(), "duix");
        // the device has room for the file (okdownload checks the free space first)
        ShadowStatFs.registerStats(app.getCacheDir(), 1000, 1000, 1000);
        DownloadTask task = new DownloadTask.Builder(url, dir.getPath(), "sam_altman_v2.zip")
                .setMinIntervalMillisCallbackProcess(0).setPassIfAlreadyCompleted(false).build();
        AtomicReference<EndCause> end = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        AtomicLong progress = new AtomicLong();
        AtomicLong total = new AtomicLong();

        task.enqueue(new DownloadListenerAdapter() {
            @Override
            public void onTaskStart(DownloadTask t, TaskInfo info) {
            }

            @Override
            public void onRetry(DownloadTask t, ResumeFailedCause cause) {
            }

            @Override
            public void onConnected(DownloadTask t, int blockCount, long currentOffset, long totalLength) {
                total.set(totalLength);
            }

            @Override
            public void onProgressChanged(DownloadTask t, long current, long totalLength) {
                progress.set(current);
            }

            @Override
            public void onTaskEnd(DownloadTask t, EndCause cause, Exception realCause, TaskInfo info) {
                // The breakpoint is removed before end is set. Once the poll loop sees the end
                // cause, the store therefore no longer holds the task, and the final assertNull
                // depends on this order.
                DownloadDispatcher.getInstance().getStore().remove(t.getId());
                error.set(realCause);
                end.set(cause);
            }
        });
        // Robolectric's main looper runs nothing on its own, so the loop idles it every 10 ms for
        // up to 10 seconds until the end cause arrives. If time runs out, end stays null and the
        // COMPLETED check fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (end.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(error.get());
        assertEquals(EndCause.COMPLETED, end.get());
        long length = task.getFile().length();
        assertTrue(length > 0);
        assertEquals(length, total.get());
        assertEquals(length, progress.get());
        // Opening the file as a ZipFile proves it is a readable archive, and its config.json is
        // read back as UTF-8 text.
        try (ZipFile zip = new ZipFile(task.getFile())) {
            assertEquals("{\"model\":\"sam_altman_v2\"}", new String(
                    zip.getInputStream(zip.getEntry("config.json")).readAllBytes(), StandardCharsets.UTF_8));
        }
        assertNull(DownloadDispatcher.getInstance().getStore().get(task.getId()));
        assertTrue(task.getFile().getPath().startsWith(dir.getPath()));
    }
}
