// Stand-in for the Umeng analytics SDK (not served): records that it was initialised, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static boolean initialized;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }
}
