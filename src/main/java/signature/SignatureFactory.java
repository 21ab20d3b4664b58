/*
 * Produces one Glide signature per package name from the app's version code, so cached images are
 * keyed apart when the version changes. getSignature looks the package up in a concurrent cache
 * and on a miss builds the key through createSignature, which wraps the version string in an
 * ObjectKey.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureFactory {
    public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    public static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    public static String getVersionString(PackageInfo packageInfo) {
        // When package info can't be read a random UUID is used instead, so that key matches
        // nothing cached under an earlier key.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        Key signature = signatureCache.get(packageName);
        if (signature == null) {
            signature = createSignature(context);
            // If two threads miss at once, putIfAbsent keeps the first stored key and both callers
            // return it.
            Key existing = signatureCache.putIfAbsent(packageName, signature);
            if (existing != null) signature = existing;
        }
        return signature;
    }

    public static Key createSignature(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        String versionString = getVersionString(packageInfo);
        return new ObjectKey(versionString);
    }
}
