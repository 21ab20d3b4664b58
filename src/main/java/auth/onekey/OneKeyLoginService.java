/*
 * Runs a one-tap phone-number login. startLogin stores the callback, builds the
 * PhoneNumberAuthHelper with a token listener and configures it from the AppState "ONE_KEY" value.
 * prepareAuthPage then checks the environment, sets the auth page options and asks for a login
 * token with a 5000 ms timeout. On code "600000" the token and requestId go to loginWithToken. It
 * calls the server's oneKeyLogin API, passes the user data as JSON (or null on failure) to the
 * callback, and closes the page. Code "600001" is ignored, and every other code or token failure
 * reports null through reportFailure and closes the page.
 */
package auth.onekey;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbeno.onekey.api.LoginApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import app.AppState;
import callback.result.ResultCallback;
import env.DefaultEnvChecker;
import env.EnvChecker;
import logging.Logger2;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.error.ErrorInfo;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.result.HttpResult;

public class OneKeyLoginService implements LoginService{

    /**
     * Set by startLogin; every method except closeLoginPage dereferences it without a null check,
     * so startLogin must run first.
     */
    public PhoneNumberAuthHelper authHelper;
    public EnvChecker envChecker;
    /**
     * Only the failure paths read this field, and reportFailure clears it so each login reports
     * failure at most once.
     */
    public ResultCallback<String> loginCallback;

    @Override
    public void startLogin ( Activity activity , ResultCallback<String> callback ) {
        loginCallback = callback;
        authHelper = PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            @Override
            public void onTokenFailed ( String data ) {
                Logger2.logAll("AuthEvent", "onTokenFailed-->" , data);
                // The caller's callback gets null, as for any failed login, and the page is closed.
                reportFailure();
                closeLoginPage();
            }

            @Override
            public void onTokenSuccess ( String data ) {
                // 结果中含有 token，不写入日志
                Logger2.log("AuthEvent", "onTokenSuccess-->");
                JSONObject jsonObj = JSON.parseObject(data);
                String resultCode = jsonObj.getString("code");
                String requestId = jsonObj.getString("requestId");
                // A response without "code" yields a null string, and a switch on a null String
                // throws NullPointerException.
                switch ( resultCode ) {
                    case "600000":
                        String token = jsonObj.getString("token");
                        loginWithToken(requestId ,token,callback);
                        break;
                    // No callback and no page close here, so the login stays pending.
                    case "600001":
                        break;
                    default: // 登录失败，关闭授权页
                        reportFailure();
                        closeLoginPage();
                        break;
                }
            }
        });

        authHelper.getReporter().setLoggerEnable(true);
        String sdkInfo = AppState.factory.getValue("ONE_KEY");
        authHelper.setAuthSDKInfo(sdkInfo);
        // Must be created before prepareAuthPage, which calls envChecker.checkEnv directly.
        envChecker = new DefaultEnvChecker(activity , authHelper);
        prepareAuthPage(activity);
    }

    @Override
    public void release () {

    }

    /**
     * 获取登录 token，timeout 为超时毫秒数
     */
    public void requestLoginToken(Activity activity, int timeout) {
        authHelper.getLoginToken(activity,timeout);
    }

    /**
     * 检查环境、配置授权页后获取登录 token
     */
    public final void prepareAuthPage(Activity activity) {
        authHelper.checkEnvAvailable();
        // Whenever the checker invokes this callback, the login is reported as failed with null.
        // prepareAuthPage neither waits for nor tests this result before requesting the token
        // below.
        envChecker.checkEnv(new ResultCallback<Void>() {
            @Override
            public void onResult(Void ignored) {
                reportFailure();
            }
        });
        authHelper.userControlAuthPageCancel();
        authHelper.setAuthPageUseDayLight(true);
        authHelper.keepAuthPageLandscapeFullSreen(true);
        authHelper.expandAuthPageCheckedScope(true);
        // Timeout in milliseconds, passed on to authHelper.getLoginToken.
        requestLoginToken(activity,5000);
    }

    /**
     * Hands null to the login callback once; a later failure report for the same login is dropped.
     */
    public void reportFailure() {
        // Read-then-clear: a second call sees null and does nothing.
        ResultCallback<String> callback = loginCallback;
        loginCallback = null;
        if( callback != null ){
            callback.onResult(null);
        }
    }

    public void closeLoginPage() {
        if(authHelper != null){
            authHelper.quitLoginPage();
            // Detaches the token listener after the page is quit.
            authHelper.setAuthListener(null);
        }
    }

    // 验证业务的token
    public void loginWithToken(String requestId ,String token ,ResultCallback<String> callback) {
        LoginApi loginApi = APIClient.getInstance().buildRxApi(LoginApi.class);
        APIClient.getInstance().request(loginApi.oneKeyLogin(token ,requestId),
                new OnResultListener<HttpResult<JsonElement>>() {
                    @Override
                    public void onSuccess(HttpResult<JsonElement> result) {
                        // This is the callback given to startLogin, not the loginCallback field,
                        // so a failure already reported through reportFailure does not stop this
                        // call.
                        if( callback != null ){
                            final JsonElement userInfo = result.getData();
                            final Gson gson = APIClient.getInstance().getGson();
                            // The response data element is turned back into a JSON string with the
                            // client's Gson instance.
                            callback.onResult(gson.toJson(userInfo));
                        }
                        closeLoginPage();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        if( callback != null ){
                            callback.onResult(null);
                        }
                        closeLoginPage();
                    }
                });
    }
}
