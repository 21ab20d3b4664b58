/*
 * Contract for deciding whether a URL from a WebView is handled.
 */
package webview.url;

import android.app.Activity;
import android.webkit.WebView;

public interface UrlHandler {
    boolean handleUrl(Activity activity, WebView view, String url);
}
