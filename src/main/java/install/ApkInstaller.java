package install;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system package installer.
 */
public final class ApkInstaller {
    public static final String MIME_APK = "application/vnd.android.package-archive";

    private ApkInstaller() {
    }

    /**
     * Opens the installer for apk, shared through the FileProvider with the given authority.
     * Returns false when the file is missing or nothing can install it.
     */
    public static boolean install(Context context, File apk, String authority) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(context, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MIME_APK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("ApkInstaller", "no installer for " + apk, e);
            return false;
        }
    }
}
