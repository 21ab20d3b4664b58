/*
 * Contract for a login flow: start it from an activity, receive a string result, then release
 * resources.
 */
package auth.onekey;

import android.app.Activity;

import callback.result.ResultCallback;

public interface LoginService {
    /**
     * 开始唤起登录界面
     */
    void startLogin(Activity activity , ResultCallback<String> callback );

    /**
     * 释放资源
     */
    void release();
}
