package webview.url;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.net.URISyntaxException;

/**
 * Opens an "intent://" link of a web page in the app it names; false when the link is broken or
 * no app takes it.
 */
public class IntentSchemeHandler extends SchemeHandler {

    @Override
    public boolean handle(Activity activity, String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
            return true;
        } catch (URISyntaxException | ActivityNotFoundException e) {
            return false;
        }
    }
}
