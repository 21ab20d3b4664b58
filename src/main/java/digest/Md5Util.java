/*
 * Computes the MD5 digest of UTF-8 text or raw bytes and passes it to HexUtil.toHex for the
 * returned string. Any failure is rethrown as a RuntimeException.
 */
package digest;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Util {

    public static String md5HexString(String content){
        // Null, empty or whitespace-only text returns null. Text with surrounding spaces is hashed
        // untrimmed, because trim is used only for this check.
        if(content==null||content.trim().length()<1){
            return null;
        }
        try {
            byte[] bytes = content.getBytes("UTF-8");
            return md5Hex(bytes);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(),e);
        }
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(data);
            return HexUtil.toHex(digest);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(),e);
        }
    }
}
