/*
 * Returns the installed WebView's version string, falling back to the Chrome token in the default
 * user agent, and otherwise "unknown".
 */
package app.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 信息获取工具类
 */
public class WebViewInfo {

    /**
     * 获取当前的 WebView 版本号 (Chrome 版本)
     */
    public static String getChromeVersion(Context context) {
        String version = "unknown";
        try {
            // From API 26 on, this reads the current WebView package's versionName. A null package
            // or any exception falls through to the user-agent parse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PackageInfo info = WebView.getCurrentWebViewPackage();
                if (info != null) return info.versionName;
            }
        } catch (Exception ignored) {}

        // The user-agent path needs a Context, so a null context returns "unknown" here.
        if (context == null) return version;
        String ua = WebSettings.getDefaultUserAgent(context);
        if (TextUtils.isEmpty(ua)) return version;
        try {
            // Splits on spaces and returns the text after "Chrome/" in the first token that
            // contains it; for example, "Chrome/X.Y" yields "X.Y".
            String[] tokens = ua.split(" ");
            for (String t : tokens) {
                if (t.contains("Chrome/")) {
                    return t.substring(t.indexOf("Chrome/") + "Chrome/".length());
                }
            }
        } catch (Exception ignored) {}
        // Reached when no token contains "Chrome/" or parsing threw.
        return version;
    }
}
