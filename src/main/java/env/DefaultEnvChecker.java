package env;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import app.toast.ToastManager;
import callback.result.ResultCallback;
import logging.Logger2;

/**
 * Asks the auth SDK whether the carrier network allows one-key login; when it does not, tells the
 * user and reports back so the caller can fall back.
 */
public class DefaultEnvChecker implements EnvChecker {
    public final Activity activity;
    public final PhoneNumberAuthHelper authHelper;

    public DefaultEnvChecker(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        this.authHelper = authHelper;
    }

    @Override
    public void checkEnv(ResultCallback<Void> callback) {
        if (authHelper.checkEnvAvailable()) {
            return;
        }
        Logger2.log("AuthEvent", "checkEnv-->unavailable");
        ToastManager.showInfo("当前网络不支持一键登录");
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
