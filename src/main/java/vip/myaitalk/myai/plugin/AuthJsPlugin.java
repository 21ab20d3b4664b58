/*
 * JS bridge methods for sign-in. oneKeyLogin runs a one-key login on the UI thread; when the
 * returned user JSON has a member_id, it stores the user through setUser and completes the page's
 * handler. setUser and logout write or delete the id and token in AppState.provider, and bind or
 * unbind the push account when Push is initialised. getUserId reads the stored id back, and
 * onDestroy releases the login service kept in loginService.
 */
package vip.myaitalk.myai.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import app.AppState;
import auth.onekey.LoginService;
import auth.onekey.OneKeyLoginService;
import callback.result.ResultCallback;
import jsbridge.JsPlugin;
import logging.Logger2;
import vip.myaitalk.myai.network.compat.JSONCompat;
import vip.myaitalk.myai.push.basis.Push;
import wendu.dsbridge.CompletionHandler;

/**
 * 登录JS插件：一键登录，保存/清除登录用户（用户ID与token），并绑定/解绑推送账号
 */
public class AuthJsPlugin extends JsPlugin {
    /**
     * Storage keys for the signed-in user's id and token, shared by getUserId, setUser and logout.
     */
    public static final String KEY_USER_ID = "_USER_M_ID";
    public static final String KEY_USER_TOKEN = "_USER_TEMP_TOKEN";

    /**
     * Set on each oneKeyLogin call and released in onDestroy.
     */
    public LoginService loginService;

    /**
     * The signed-in user's id, or "" when nobody is signed in.
     */
    public static String getUserId() {
        // The default "" lets callers test sign-in with isEmpty rather than a null check.
        return AppState.provider.getString(KEY_USER_ID, "");
    }

    /**
     * Runs the carrier one-key login; on success the user is signed in and the page gets the user
     * JSON from the server, else a failure.
     */
    @JavascriptInterface
    public void oneKeyLogin(Object obj, final CompletionHandler<String> handler) {
        final Activity activity = getActivity();
        // Without an activity the login has no screen to show on, so the page is answered at once
        // with a failure and an empty message.
        if (activity == null) {
            handler.complete(buildMessage(false, ""));
            return;
        }
        // JavascriptInterface methods are called off the main thread, so the login service is
        // created and started on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginService = new OneKeyLoginService();
                loginService.startLogin(activity, new ResultCallback<String>() {
                    @Override
                    public void onResult(String user) {
                        Logger2.log(tag, "oneKeyLogin-->result");
                        // Covers both an empty result and one serialised as the literal text
                        // "null".
                        if (TextUtils.isEmpty(user) || "null".equals(user)) {
                            handler.complete(buildMessage(false, "登录失败"));
                            return;
                        }
                        try {
                            // Unparsable text throws here and lands in the catch, which answers
                            // with the same failure.
                            JSONObject json = new JSONObject(user);
                            // A user without a member_id counts as a failed login. It is checked
                            // here so the page gets the login failure message rather than
                            // setUser's "member_id=null".
                            if (TextUtils.isEmpty(JSONCompat.getString(json, "member_id", null))) {
                                handler.complete(buildMessage(false, "登录失败"));
                                return;
                            }
                            // setUser's result string is dropped; the page gets the user JSON
                            // itself as the result.
                            setUser(json);
                            handler.complete(buildObjectResult(true, "ok", json));
                        } catch (Exception e) {
                            handler.complete(buildMessage(false, "登录失败"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Signs the user in with the server's user JSON {member_id, token, phone}; binds the push
     * account to the phone (or the id).
     */
    @JavascriptInterface
    public String setUser(Object obj) {
        // obj must be a JSONObject, as oneKeyLogin passes it.
        JSONObject user = (JSONObject) obj;
        String mid = JSONCompat.getString(user, "member_id", null);
        if (TextUtils.isEmpty(mid)) {
            return buildMessage(false, "member_id=null");
        }
        AppState.provider.put(KEY_USER_ID, mid);
        // A missing token is stored as "", so the token key is written on every sign-in.
        AppState.provider.put(KEY_USER_TOKEN, JSONCompat.getString(user, "token", ""));
        // Push binding is skipped when Push is not initialised, and the user is still signed in.
        if (Push.checkInit()) {
            String phone = JSONCompat.getString(user, "phone", null);
            // For example, {member_id:"42", phone:""} binds the account "42".
            Push.getInstance().bindAccount(TextUtils.isEmpty(phone) ? mid : phone);
        }
        return buildSuccess();
    }

    /**
     * Signs the user out: clears the id and token and unbinds the push account.
     */
    @JavascriptInterface
    public String logout(Object obj) {
        // With both keys deleted, getUserId then returns "".
        AppState.provider.del(KEY_USER_ID);
        AppState.provider.del(KEY_USER_TOKEN);
        if (Push.checkInit()) {
            Push.getInstance().unbindAccount();
        }
        return buildSuccess();
    }

    @Override
    public void onDestroy() {
        // Null when oneKeyLogin never ran.
        if (loginService != null) {
            loginService.release();
        }
        super.onDestroy();
    }
}
