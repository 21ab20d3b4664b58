/*
 * Reports whether the app holds one permission, by comparing the ColorCompat check against
 * PERMISSION_GRANTED.
 */
package permission.util;

import android.content.Context;
import android.content.pm.PackageManager;

import compat.ColorCompat;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ColorCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
