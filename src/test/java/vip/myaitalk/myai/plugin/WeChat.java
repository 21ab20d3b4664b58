/*
 * Registers a WeChat package on the shadow package manager, signed with the signature the OpenSDK
 * compares against, so the SDK's checks find WeChat installed.
 */
package vip.myaitalk.myai.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.lang.reflect.Field;


/** Puts a WeChat app on the device, signed as the WeChat OpenSDK expects it. */
final class WeChat {
    static void install(Context context) throws Exception {
        // The SDK keeps that expected signature in a private static field, read here by
        // reflection.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
