/*
 * Formats byte counts as readable sizes and measures a string's length in UTF-8 bytes.
 */
package util.format;

import java.io.UnsupportedEncodingException;

public class ByteFormat {

    public static  String formatSize(long sizeBytes) {
        final long KB = 1024L;
        final long MB = KB * 1024L;
        final long GB = MB * 1024L;
        final long TB = GB * 1024L;

        // Each unit is 1024 of the one below and is shown with two decimals, so 1536 gives 1.50
        // KB. Negative values fall into the B branch.
        if (sizeBytes < KB) {
            return sizeBytes + " B";
        } else if (sizeBytes < MB) {
            return String.format("%.2f KB", sizeBytes / (double) KB);
        } else if (sizeBytes < GB) {
            return String.format("%.2f MB", sizeBytes / (double) MB);
        } else if (sizeBytes < TB) {
            return String.format("%.2f GB", sizeBytes / (double) GB);
        } else {
            return String.format("%.2f TB", sizeBytes / (double) TB);
        }
    }
    public static int utf8Length(String value)  {
            // Null counts as 0; otherwise the result is the encoded length, so "é" counts as 2.
            if (value == null) return 0;
            try {
                return value.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        return 0;
    }
}
