// Stand-in for the Aliyun push SDK (not served): one in-process push service that records what the
// app registers and binds (no push server is reached). Before init it hands out no service.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.PushControlService;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class PushServiceFactory {
    private static Service service;

    public static void init(Context context) {
        if (service == null) {
            service = new Service(context.getApplicationContext());
        }
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    public static PushControlService getPushControlService() {
        return service;
    }

    /** What the service has recorded; public so a run can be inspected. */
    public static class Service implements CloudPushService, PushControlService {
        public final Context context;
        public boolean registered;
        public boolean channelOn = true;
        public String account;
        public String phone;
        public final Set<String> tags = new LinkedHashSet<>();
        public PushControlService.ConnectionChangeListener connectionListener;

        Service(Context context) {
            this.context = context;
        }

        /**
         * Ignores the level, unlike the Aliyun SDK, which uses it to set how much its own logging
         * writes.
         */
        @Override
        public void setLogLevel(int level) {
        }

        /**
         * Marks the device registered and answers success at once without reaching any server,
         * unlike the Aliyun SDK, which registers the device with its push service.
         */
        @Override
        public void register(Application application, CommonCallback callback) {
            registered = true;
            callback.onSuccess(getDeviceId());
            if (connectionListener != null) {
                connectionListener.onConnect();
            }
        }

        @Override
        public String getDeviceId() {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }

        private boolean checkRegistered(CommonCallback callback) {
            if (!registered && callback != null) {
                callback.onFailed("10001", "not registered");
            }
            return registered;
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (checkRegistered(callback)) {
                this.tags.addAll(Arrays.asList(tags));
                callback.onSuccess(String.join(",", this.tags));
            }
        }

        @Override
        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (checkRegistered(callback)) {
                this.tags.removeAll(Arrays.asList(tags));
                callback.onSuccess(String.join(",", this.tags));
            }
        }

        @Override
        public void listTags(int target, CommonCallback callback) {
            if (checkRegistered(callback)) {
                callback.onSuccess(String.join(",", tags));
            }
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (checkRegistered(callback)) {
                this.account = account;
                callback.onSuccess(account);
            }
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            account = null;
            callback.onSuccess("");
        }

        @Override
        public void bindPhoneNumber(String phone, CommonCallback callback) {
            if (checkRegistered(callback)) {
                this.phone = phone;
                callback.onSuccess(phone);
            }
        }

        @Override
        public void unbindPhoneNumber(CommonCallback callback) {
            phone = null;
            callback.onSuccess("");
        }

        @Override
        public void listAliases(CommonCallback callback) {
            callback.onSuccess("");
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            channelOn = true;
            callback.onSuccess("on");
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            channelOn = false;
            callback.onSuccess("off");
        }

        @Override
        public void closeDoNotDisturbMode() {
        }

        /**
         * Does nothing here, unlike the Aliyun SDK, which removes the app's push notifications
         * from the notification bar.
         */
        @Override
        public void clearNotifications() {
        }

        @Override
        public void setConnectionChangeListener(ConnectionChangeListener listener) {
            connectionListener = listener;
        }
    }
}
