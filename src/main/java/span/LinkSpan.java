package span;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.net.URI;

import app.AppState;
import com.talbeno.hybrid.app.AppTheWebActivity;
import logging.Logger2;

/**
 * A link in a text: drawn in its colour, a tap opens its URL in the in-app web page. A relative
 * URL is taken from the H5 site of the app's LAUNCH_URL.
 */
public class LinkSpan extends ClickableSpan {

    public final String url;
    public final int color;

    public LinkSpan(String url, int color) {
        this.url = url;
        this.color = color;
    }

    public String resolveUrl() {
        String launchUrl = AppState.config == null ? null : AppState.config.getString("LAUNCH_URL");
        if (launchUrl == null || URI.create(url).isAbsolute()) {
            return url;
        }
        return URI.create(launchUrl).resolve(url).toString();
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        String target = resolveUrl();
        Logger2.log("LinkSpan", target);
        if (context instanceof Activity) {
            AppTheWebActivity.start((Activity) context, target, null, null);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
