/*
 * Handles a URL for an Activity; the boolean becomes the dispatcher's result.
 */
package webview.url;

import android.app.Activity;

public abstract class SchemeHandler {
    public abstract boolean handle(Activity activity, String url);
}
