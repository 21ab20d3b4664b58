/*
 * Asks the version API whether a newer build exists and turns the reply into a VersionData.
 * asyncNewVersionResult collects app, channel, device, user, screen and WebView details into one
 * string map, with addDisplaySize and addWebViewVersion adding their own entries. It then runs the
 * Retrofit call synchronously and parses the data object with Gson. The method returns null on
 * network failure, an unsuccessful HTTP status, a result that HttpCompat rejects, or data that is
 * not a JSON object.
 */
package app.updater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.AppState;
import app.page.PageTracker;

import config.AppConf;

import retrofit2.Call;
import retrofit2.Response;

import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.result.HttpResult;
import vip.myaitalk.myai.updater.VersionInterface;
import vip.myaitalk.myai.updater.api.VersionApi;
import vip.myaitalk.myai.updater.entity.VersionData;

import logging.Logger2;

public class VersionChecker extends VersionInterface {

    /**
     * Adds the default display's pixel width and height as strings; the values follow the screen's
     * current orientation.
     */
    public void addDisplaySize(Context context, Map<String, String> params) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;   //宽度（PX）
        int height = displayMetrics.heightPixels;  //高度（PX）

        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
    }

    @Override
    public VersionData asyncNewVersionResult() {
        final VersionApi versionApi = APIClient.getInstance().buildRxApi(VersionApi.class);

        Map<String, String> params = new HashMap<>();
        params.put("appId", AppConf.appId);
        params.put("versionName", AppConf.versionName);
        params.put("versionCode", String.valueOf(AppConf.versionCode));
        params.put("cpuAbi", Build.CPU_ABI);
        params.put("appType", "android");
        // The channel falls back to "none" when no CHANNEL value is stored.
        params.put("flavor", AppState.factory.getString("CHANNEL", "none"));
        PageTracker mTracker = AppState.helper;
        if (mTracker != null) {
            String deviceId = mTracker.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("deviceId", deviceId);
            }
        }
        // A missing user id is still sent, as an empty string.
        String uid = AppState.provider.getString("_USER_M_ID", "");
        params.put("uid", uid);

        final String brand = Build.BRAND;
        if (brand != null) {
            // Spaces and '&' are removed, so a brand such as "A&B Phone" is sent as "ABPhone".
            params.put("brand", brand.replace(" ", "").replace("&", ""));
        }

        final String model = Build.MODEL;
        if (model != null) {
            params.put("model", model.replace(" ", "").replace("&", ""));
        }

        addDisplaySize(AppState.getContext(), params);
        addWebViewVersion(params);

        Call<HttpResult<JsonElement>> call = versionApi.checkVersion(params);

        VersionData versionData = null;

        try {
            Response<HttpResult<JsonElement>> response = call.execute();
            Logger2.log("AppUpdaterCompat", "checkVersionAsync Response Code=", response.code());

            if (response.isSuccessful()) {
                HttpResult<JsonElement> body = response.body();

                if (HttpCompat.isOk(body)) {
                    JsonElement element = body.data;
                    // Only a JSON object is parsed; a JSON null or any other JSON type leaves the
                    // result null.
                    if (!element.isJsonNull() && element.isJsonObject()) {
                        // Date fields in the reply must use this pattern for Gson to read them
                        // into VersionData.
                        String dateFormat = "yyyy-MM-dd HH:mm:ss";
                        versionData = new GsonBuilder().setDateFormat(dateFormat)
                                .create().fromJson(element, VersionData.class);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return versionData;
    }

    /**
     * On API 26 and above, adds the current WebView package's version name with '?' and spaces
     * removed. Any exception, including a missing WebView package, is swallowed and the key is
     * simply left out.
     */
    public void addWebViewVersion(Map<String, String> params) {
        try {
            if(Build.VERSION.SDK_INT >= 26){
                PackageInfo webViewPackageInfo = WebView.getCurrentWebViewPackage();
                String versionName = webViewPackageInfo.versionName;
                if (!TextUtils.isEmpty(versionName)) {
                    params.put("webview", versionName.replace("?", "").replace(" ", ""));
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

}
