/*
 * Holds the process-wide environment name and base URL in static fields. setEnv stores the name
 * and recomputes five boolean flags, and at most one of them is true.
 */
package app.env;

import android.text.TextUtils;

public class AppEnvironment {

    public static String baseUrl;
    /**
     * Starts as "dev", but the dev flag stays false until setEnv runs, so isDev() returns false
     * before then.
     */
    public static String env = "dev";
    public static boolean sit;
    public static boolean pro;
    public static boolean dev;
    public static boolean uat;
    public static boolean pre;

    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static final String getEnv() {
        return env;
    }

    /**
     * Each flag needs an exact lowercase match, so a value such as "test" leaves all five false.
     */
    public static void setEnv(String value) {
        env = value;
        pro = TextUtils.equals(value, "pro");
        dev = TextUtils.equals(env, "dev");
        sit = TextUtils.equals(env, "sit");
        uat = TextUtils.equals(env, "uat");
        pre = TextUtils.equals(env, "pre");
    }

    public static boolean isDev() {
        return dev;
    }

    public static boolean isPro() {
        return pro;
    }

    public static boolean isSit() {
        return sit;
    }

    public static boolean isUat() {
        return uat;
    }

    /**
     * startsWith throws NullPointerException if baseUrl was never set or if url is null.
     */
    public static boolean startsWithBaseUrl(String url){

        if (url.startsWith(getBaseUrl())) return true;
        else return false;
    }

    /**
     * A null or empty url is ignored, and the previous baseUrl is kept.
     */
    public static final void setBaseUrl(String url) {
        if (!TextUtils.isEmpty(url))
            baseUrl = url;
    }
}
