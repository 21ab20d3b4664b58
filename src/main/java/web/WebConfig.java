package web;

/**
 * Base of the H5 pages that lessons open (games, reports): the H5 home link; null when none is
 * known, and the caller falls back to LAUNCH_URL.
 */
public final class WebConfig {

    public static String getGameBaseUrl() {
        return HomeLinkCache.getInstance().getLink();
    }
}
