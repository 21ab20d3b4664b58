// Stand-in for the Aliyun number-auth SDK (not served), a sign-in service: there is no carrier
// here, so the environment is unavailable and every token request fails with the SDK's
// "no SIM" code. Only a test's own call to handCarrierToken gives it a token for the next
// request; no auth page is shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_NO_SIM = "600007";

    private static PhoneNumberAuthHelper instance;
    private static String carrierToken;

    private TokenResultListener listener;
    public String sdkInfo;
    public boolean pageShown;
    private final PnsReporter reporter = new PnsReporter();

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** A test's own call: the carrier token the next getLoginToken hands over (null for none). */
    public static void handCarrierToken(String token) {
        carrierToken = token;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public boolean checkEnvAvailable() {
        return carrierToken != null;
    }

    public void getLoginToken(Context context, int timeout) {
        TokenResultListener l = listener;
        if (l == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("requestId", UUID.randomUUID().toString());
            String token = carrierToken;
            carrierToken = null;
            if (token == null) {
                result.put("code", CODE_NO_SIM);
                result.put("msg", "no SIM card");
                l.onTokenFailed(result.toString());
            } else {
                pageShown = true;
                result.put("code", CODE_SUCCESS);
                result.put("token", token);
                l.onTokenSuccess(result.toString());
            }
        } catch (Exception e) {
            l.onTokenFailed("{}");
        }
    }

    public void quitLoginPage() {
        pageShown = false;
    }

    public void userControlAuthPageCancel() {
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }
}
