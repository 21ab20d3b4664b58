// Stand-in for the Umeng analytics SDK (not served): keeps the signed-in profile, sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public static String profileId;

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }
}
