/*
 * Exercises the share plugin against the LocalServer stub: a file named by URL is downloaded from
 * it, then either handed to the system share sheet or saved to the image album. Each server is
 * stopped in a finally block, so a failing assertion does not leave it running. Storage permission
 * is granted on the shadow application before the home page opens.
 */
package vip.myaitalk.myai.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import stub.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ShareJsPluginTest {

    @Test
    public void shareWithoutWeChatAnswersNotInstalled() throws Exception {
        HomePage home = HomePage.open();
        // Even the system share type answers false with the not-installed text when WeChat is
        // absent.
        home.call("share.shareInfo", "{\"type\":\"system\",\"text\":\"t\",\"title\":\"t\",\"mineType\":\"image/png\","
                + "\"url\":\"http://127.0.0.1:9/a.png\"}", "onShared");
        String script = home.script("onShared");
        assertTrue(script, script.contains("\\\"result\\\":false") && script.contains("未安装微信"));
    }

    @Test
    public void systemShareSendsTheDownloadedFileThroughTheFileProvider() throws Exception {
        LocalServer server = LocalServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Without WeChat installed the call would stop with the not-installed answer from the
            // first test.
            WeChat.install(app);
            // as on a device: the public Downloads folder lies in the external storage
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
            // Granted so the download can write into the public Downloads folder that is checked
            // below.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            HomePage home = HomePage.open();
            home.call("share.shareInfo", "{\"type\":\"system\",\"text\":\"看看这张图\",\"title\":\"分享\","
                    + "\"mineType\":\"image/png\",\"url\":\"" + server.baseUrl() + "/files/materials/dog.png\"}", null);

            // The download finishes off the main thread, so this polls up to 100 rounds: each runs
            // posted main-thread work, takes the next started activity, skips anything that is not
            // a chooser, and sleeps 50 ms only when nothing was started, about 5 s at most.
            Intent chooser = null;
            for (int i = 0; i < 100 && chooser == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(home.activity).getNextStartedActivity();
                if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                    chooser = next;
                } else if (next == null) {
                    Thread.sleep(50);
                }
            }
            // The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/png", send.getType());
            assertEquals("看看这张图", send.getStringExtra(Intent.EXTRA_TEXT));
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream is a content URI from the app's FileProvider, not a file path, and it
            // keeps the downloaded file's name.
            assertEquals("vip.myaitalk.myai.fileprovider", stream.getAuthority());
            assertEquals("dog.png", stream.getLastPathSegment());
            File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dog.png");
            try (InputStream in = new FileInputStream(shared)) {
                // A PNG file starts with one byte outside ASCII followed by the letters PNG, so
                // bytes 1 to 3 show the saved file holds the image rather than an error page.
                byte[] head = new byte[4];
                assertEquals(4, in.read(head));
                assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void saveImageStoresTheDownloadedImageInTheAlbum() throws Exception {
        LocalServer server = LocalServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            HomePage home = HomePage.open();
            home.call("share.saveImage", "{\"url\":\"" + server.baseUrl() + "/files/materials/cat.png\"}", "onSaved");
            String script = home.script("onSaved");
            assertTrue(script, script.contains("\\\"result\\\":true"));

            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
            // Only the last insert is checked, since others may come before it; it must target the
            // external images table and carry the file name as its display name.
            ShadowContentResolver.InsertStatement last = inserts.get(inserts.size() - 1);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, last.getUri());
            assertEquals("cat.png", last.getContentValues().getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        } finally {
            server.stop();
        }
    }
}
