package web;

import android.text.TextUtils;

import app.AppState;

/**
 * The page the hybrid home opens: the H5 home link when one is known, else the app's
 * LAUNCH_URL.
 */
public final class LaunchUrlProvider {

    public static String getLaunchUrl() {
        String link = HomeLinkCache.getInstance().getLink();
        if (!TextUtils.isEmpty(link)) {
            return link;
        }
        return AppState.config.getString("LAUNCH_URL");
    }
}
