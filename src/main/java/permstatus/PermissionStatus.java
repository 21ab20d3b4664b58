/*
 * Reads the permissions listed in the app's own package info, keeps those whose base protection
 * level is dangerous, and asks PermissionUtils.hasPermission about each; the first one not granted
 * ends the check with false.
 */
package permstatus;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import permission.util.PermissionUtils;

/**
 * Whether every permission the app's manifest asks for that needs the user's grant is granted.
 */
public final class PermissionStatus {

    public static boolean hasAllPermissions(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        String[] requested;
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            requested = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding the app's own package counts as nothing left to grant.
            return true;
        }
        if (requested == null) {
            // requestedPermissions is null when the manifest asks for none, so there is nothing to
            // grant.
            return true;
        }
        for (String permission : requested) {
            try {
                if (pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS
                        && !PermissionUtils.hasPermission(activity, permission)) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // a permission the system doesn't define needs no grant
            }
        }
        return true;
    }
}
