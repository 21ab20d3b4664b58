/*
 * Drives the hybrid web screen through Robolectric. Each test builds AppTheWebActivity from an
 * intent whose extras carry the page address and optional flags, then reaches straight into its
 * toolbar, WebView and chrome client. The shadow WebView only records what it is asked to do, so
 * the tests raise failures, downloads, permission prompts and file choosers by hand, calling the
 * client, listener or chrome client the activity registered. Together they check the toolbar
 * against the full-screen flag, the error view after a failed load, which downloads reach the
 * system DownloadManager, how camera and microphone requests are answered per origin, and that the
 * file chooser starts the image picker.
 */
package com.talbeno.hybrid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import com.talbeno.hybrid.R;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AppTheWebActivityTest {
    /**
     * Page address every test launches with. The shadow WebView records the load instead of
     * fetching it, so what is served at this address never matters.
     */
    static final String URL = "http://127.0.0.1:9/page.html";

    /**
     * Simulates a failed load by calling the activity's own WebViewClient with a host-lookup error
     * for the given url, the same callback a real WebView makes when a name can't be resolved. The
     * tests show that the error view responds to this callback.
     */
    static void failToLoad(WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
    }

    /**
     * A titled page keeps its toolbar visible and keeps its error view hidden until the client
     * reports a failure.
     */
    @Test
    public void titledPageLoadsAndShowsItsErrorView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppTheWebActivity.class)
                .putExtra("__URL", URL).putExtra("_title", "帮助");
        AppTheWebActivity page = Robolectric.buildActivity(AppTheWebActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, page.toolBar.getVisibility());
        // The loaded address is the launch address with a ?t= parameter appended. Only the prefix
        // is compared, because the appended value is not fixed.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(URL + "?t="));
        View error = page.findViewById(R.id.err_content);
        assertEquals(View.GONE, error.getVisibility());
        failToLoad(page.webView, URL);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /**
     * The full-screen flag hides the toolbar. The bridge flag adds a keyboard panel and registers
     * a JavaScript interface named cache on the WebView.
     */
    @Test
    public void fullScreenPageHidesTheToolbarAndTakesTheBridgeWhenAsked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppTheWebActivity.class)
                .putExtra("__URL", URL).putExtra("_full_screen", true).putExtra("_enable_bridge", true);
        AppTheWebActivity page = Robolectric.buildActivity(AppTheWebActivity.class, intent).setup().get();

        assertEquals(View.GONE, page.toolBar.getVisibility());
        assertTrue(page.keyboardPanel != null);
        assertTrue(shadowOf(page.webView).getJavascriptInterface("cache") != null);
    }

    /**
     * Two downloads are raised through the listener the activity set on the WebView. Only the
     * ordinary http one may produce a DownloadManager request, so the count is 1 and request 0
     * carries its address.
     */
    @Test
    public void pageDownloadGoesToTheDownloadManager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppTheWebActivity.class).putExtra("__URL", URL);
        AppTheWebActivity page = Robolectric.buildActivity(AppTheWebActivity.class, intent).setup().get();
        // a blob made by the page itself is left to the page, not handed to the DownloadManager
        shadowOf(page.webView).getDownloadListener()
                .onDownloadStart("blob:http://127.0.0.1:9/x", "ua", "", "application/pdf", 10);
        shadowOf(page.webView).getDownloadListener()
                .onDownloadStart("http://127.0.0.1:9/files/book.pdf", "ua", "attachment", "application/pdf", 10);
        DownloadManager dm = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://127.0.0.1:9/files/book.pdf", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    /**
     * The chrome client gets two audio-capture requests: one from the launched page's host and
     * port, one from another host. Each anonymous request records whether it was granted or
     * denied, and the list keeps call order, so the first origin must be granted and the second
     * denied.
     */
    @Test
    public void cameraAndMicrophoneGoOnlyToTheLaunchedPagesOrigin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppTheWebActivity.class).putExtra("__URL", URL);
        AppTheWebActivity page = Robolectric.buildActivity(AppTheWebActivity.class, intent).setup().get();
        List<String> answers = new ArrayList<>();
        for (String origin : new String[]{"http://127.0.0.1:9/", "http://ads.example.com/"}) {
            page.chromeClient.onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return Uri.parse(origin); }
                public String[] getResources() { return new String[]{RESOURCE_AUDIO_CAPTURE}; }
                public void grant(String[] resources) { answers.add("granted " + origin); }
                public void deny() { answers.add("denied " + origin); }
            });
        }
        assertEquals(List.of("granted http://127.0.0.1:9/", "denied http://ads.example.com/"), answers);
    }

    /**
     * The write-storage permission is granted before the activity is built. The chooser is then
     * called with a callback that does nothing and null params. After the main looper is drained,
     * the next activity the screen started must come from the com.luck.picture.lib package.
     */
    @Test
    public void pageFileChooserOpensTheImagePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppTheWebActivity.class).putExtra("__URL", URL);
        AppTheWebActivity page = Robolectric.buildActivity(AppTheWebActivity.class, intent).setup().get();
        // the picker ignores a tap within 600 ms of the device's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.chromeClient.onShowFileChooser(page.webView, uris -> { }, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib"));
    }
}
