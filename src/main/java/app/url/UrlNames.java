package app.url;

import digest.Md5Util;

public final class UrlNames {
    /**
     * A file name for a url whose path names no file: the MD5 hex of the url.
     */
    public static String toFileName(String url) {
        return Md5Util.md5HexString(url);
    }
}
