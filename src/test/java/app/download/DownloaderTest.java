/*
 * Robolectric tests fetch a zip from a local HTTP server with the app's Downloader, then unpack it
 * with ZipUtils. Setup resets the database, storage and API client singletons, so each test builds
 * its downloader on fresh state rooted in a "models" folder under storage's temp path. The
 * download helper installs a listener, starts the transfer and polls the main looper until the
 * downloader's done flag is set, then returns the file the listener was given, or null. The unzip
 * test writes its own archive, including an entry whose name climbs above the target folder.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.AppState;
import app.db.DatabaseHelper;
import app.zip.ProgressListener;
import app.zip.ZipUtils;
import storage.StorageProvider;
import stub.server.LocalServer;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;

/**
 * A file fetched by the app's Downloader (APIClient.createDownloader) from the local server and
 * unpacked by ZipUtils, and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * Started on port 0 so the system picks a free port; every URL is built from its baseUrl.
     */
    private LocalServer server;
    /**
     * The "models" folder under storage's temp path; the escape test checks this folder's parent
     * for files that must not appear.
     */
    private File dir;

    @Before
    public void start() {
        server = LocalServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static instances before init makes storage and the database be rebuilt
        // against this test's Robolectric application.
        DatabaseHelper.instance = null;
        StorageProvider.instance = null;
        StorageProvider.init(app);
        new AppState.Builder().setApplication(app).build();
        // Drops the cached client, so getInstance builds a new one for this test's server.
        APIClient.unInstance();
        dir = new File(StorageProvider.getInstance().getPath("temp"), "models");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls for up to 10 seconds and runs queued main-looper tasks between checks, because
     * callbacks posted to Robolectric's paused main looper are not delivered otherwise. For
     * example, a condition that turns true on the third pass returns after about 30 ms.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that turns true right at the deadline
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the download and waits until the downloader is done; returns the file handed on. */
    private File download(Downloader downloader) throws InterruptedException {
        // Atomic holders, because the listener runs on the dispatcher's thread and not the test's.
        AtomicReference<File> file = new AtomicReference<>();
        AtomicInteger calls = new AtomicInteger();
        downloader.setListener(new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFileDownloaded(File f) {
                calls.incrementAndGet();
                file.set(f);
            }
        });
        downloader.start();
        await(() -> downloader.done);
        Thread.sleep(50); // the listener is told on the dispatcher's thread
        // Zero calls are allowed, so failure cases can use this helper and get null back; two
        // calls fail.
        assertTrue(calls.get() <= 1);
        return file.get();
    }

    @Test
    public void aModelZipDownloadsAndUnzips() throws Exception {
        String url = server.baseUrl() + "/res/duix/loki_v2.zip";
        // the digital-human models are fetched only when a HEAD answers 200 (DuixResourceManager)
        assertEquals(200, HttpCompat.readUrlHeadHttpStatus(url));
        // The cast to the concrete Downloader lets the test read its done flag and retryCount.
        Downloader downloader = (Downloader) APIClient.getInstance().createDownloader(0, dir.getPath());
        downloader.setUrl(url);

        File zip = download(downloader);

        // The file takes the URL's last path segment as its name and lands in dir; canonical paths
        // make the comparison independent of how each path is spelled.
        assertEquals(new File(dir, "loki_v2.zip").getCanonicalPath(), zip.getCanonicalPath());
        // Once the download succeeds, no "_tmp" sibling may remain.
        assertFalse(new File(dir, "loki_v2_tmp").exists());
        File out = new File(dir, "loki_v2");
        AtomicInteger progress = new AtomicInteger();
        // progress::set keeps only the latest report, so the next assertion checks that the last
        // value reported is 100.
        assertTrue(ZipUtils.downloadAndUnzip("loki_v2", zip.getPath(), out.getPath(), progress::set));
        assertEquals(100, progress.get());
        assertEquals("{\"model\":\"loki_v2\"}",
                new String(Files.readAllBytes(new File(out, "config.json").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(out, "weights.bin").isFile());
    }

    @Test
    public void aFileNameOutsideTheFolderIsRefused() throws Exception {
        Downloader downloader = (Downloader) APIClient.getInstance().createDownloader(0, dir.getPath());
        // "../escaped.zip" resolves into dir's parent, so nothing may be handed on and neither the
        // file nor its temp name may appear there.
        downloader.setUrlAndFileName(server.baseUrl() + "/res/duix/loki_v2.zip", "../escaped.zip");

        assertNull(download(downloader));
        assertFalse(new File(dir.getParentFile(), "escaped.zip").exists());
        assertFalse(new File(dir.getParentFile(), "escaped_tmp").exists());
    }

    @Test
    public void aMissingFileIsTriedThreeTimesAndNotHandedOn() throws Exception {
        Downloader downloader = (Downloader) APIClient.getInstance().createDownloader(0, dir.getPath());
        downloader.setUrl(server.baseUrl() + "/res/duix/no_such_model.zip");

        // The HEAD request confirms the 404, so the failure comes from the missing file and not
        // from a server that is down.
        assertEquals(404, HttpCompat.readUrlHeadHttpStatus(server.baseUrl() + "/res/duix/no_such_model.zip"));
        assertNull(download(downloader));
        // After a 404 the downloader's count shows three attempts, and no zip is left behind.
        assertEquals(3, downloader.retryCount);
        assertFalse(new File(dir, "no_such_model.zip").exists());
    }

    @Test
    public void unzipSkipsEntriesOutsideTheTargetAndFailsOnACancelOrAMissingFile() throws Exception {
        // No download runs in this test, so dir may not exist yet.
        dir.mkdirs();
        File zip = new File(dir, "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // If this entry were written, it would land at dir/evil.txt, which is checked below.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write("outside".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("inside/ok.txt"));
            out.write("inside".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File target = new File(dir, "evil");

        // A null listener is accepted, and the call still returns true, so skipping a climbing
        // entry does not count as a failure.
        assertTrue(ZipUtils.downloadAndUnzip("evil", zip.getPath(), target.getPath(), null));
        assertFalse(new File(dir, "evil.txt").exists());
        assertTrue(new File(target, "inside/ok.txt").isFile());

        // A listener that reports every task as cancelled; with it the unzip returns false.
        ProgressListener cancelled = new ProgressListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public boolean isCancelled(String taskId) {
                return true;
            }
        };
        // A fresh target, "again", keeps the earlier extraction from affecting this result.
        assertFalse(ZipUtils.downloadAndUnzip("evil", zip.getPath(), new File(dir, "again").getPath(), cancelled));
        // An archive path that was never created gives false rather than an exception.
        assertFalse(ZipUtils.downloadAndUnzip("gone", new File(dir, "gone.zip").getPath(), target.getPath(), null));
    }
}
