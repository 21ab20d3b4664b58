// Stand-in for the Aliyun push SDK (not served): the push service calls the app makes.
package com.alibaba.sdk.android.push;

import android.app.Application;

public interface CloudPushService {
    void setLogLevel(int level);

    void register(Application application, CommonCallback callback);

    String getDeviceId();

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);

    void listTags(int target, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void bindPhoneNumber(String phone, CommonCallback callback);

    void unbindPhoneNumber(CommonCallback callback);

    void listAliases(CommonCallback callback);

    void turnOnPushChannel(CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);

    void closeDoNotDisturbMode();

    void clearNotifications();
}
