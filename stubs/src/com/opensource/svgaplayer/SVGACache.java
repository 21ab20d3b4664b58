// Stand-in for SVGAPlayer-Android's SVGACache object (not served): the cache key of a source.
package com.opensource.svgaplayer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SVGACache {

    public static final SVGACache INSTANCE = new SVGACache();

    private SVGACache() {
    }

    /** MD5 of the source string, in hex. */
    public String buildCacheKey(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(str.hashCode());
        }
    }
}
