// Stand-in for the Aliyun UTDevice SDK (not served): the device id is the device's ANDROID_ID.
package com.ut.device;

import android.content.Context;
import android.provider.Settings;

public class UTDevice {
    public static String getUtdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
