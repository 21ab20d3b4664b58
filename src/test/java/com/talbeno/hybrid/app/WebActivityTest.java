/*
 * Checks the Cordova-based web screen under Robolectric. WebActivity is built from an intent, and
 * its shadow WebView records which address was loaded and which JavaScript interfaces were added.
 * One test passes the address as the plain __URL extra, the other wraps it in a ParcelableConfig
 * under __data, and both expect it loaded unchanged. A load failure is raised by calling the
 * registered WebViewClient directly, after which the error view must become visible.
 */
package com.talbeno.hybrid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import com.talbeno.hybrid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.config.ParcelableConfig;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    static final String URL = "http://127.0.0.1:9/page.html";

    static void failToLoad(WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
    }

    @Test
    public void cordovaPageLoadsItsUrlAndShowsItsErrorView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("__URL", URL);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // No query parameter is appended on this screen, so the loaded address must equal the
        // launch address exactly. The cache bridge is present with no flag in the intent.
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(shadowOf(page.webView).getJavascriptInterface("cache") != null);
        View error = page.findViewById(R.id.err_content);
        assertEquals(View.GONE, error.getVisibility());
        failToLoad(page.webView, URL);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void cordovaPageOpensFromItsParcelableConfig() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("__data", new ParcelableConfig(URL));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
    }
}
