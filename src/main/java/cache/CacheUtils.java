/*
 * Sums and empties the files under the internal and external cache folders. sizeOf walks each tree
 * recursively and adds up file lengths. deleteChildren removes everything below a folder but keeps
 * the folder itself. A null external folder counts as zero and is skipped.
 */
package cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and cleaning of the app's cache folders (internal and external).
 */
public final class CacheUtils {

    public static String getCacheSize(Context context) {
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Converts bytes to MB with two decimals; for example, 3,145,728 bytes gives "3.00MB".
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
    }

    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are removed first because File.delete fails on a non-empty folder. For a
            // plain file, listFiles returns null and the recursion returns at once. Failed deletes
            // are ignored.
            deleteChildren(child);
            child.delete();
        }
    }
}
