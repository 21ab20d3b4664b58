/*
 * Implements Push on top of the cloud push SDK obtained through PushServiceFactory. initPush
 * initialises that factory. registerPush creates the notification channel and registers the
 * device; on success it binds the environment tags, and a listener logs connection changes. The
 * channel toggles do nothing until a bindAccount call has succeeded and set mBindAccount. When the
 * enable flag is false, account binding, channel switching and notification clearing become
 * no-ops. Apart from the account bind callbacks, every SDK result is only logged.
 */
package vip.myaitalk.myai.push.ali;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.PushControlService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.util.Arrays;

import app.env.AppEnvironment;

import app.AppState;

import config.AppConf;

import callback.NamedCallback;

import logging.Logger2;

import vip.myaitalk.myai.push.R;
import vip.myaitalk.myai.push.basis.Push;

/**
 * 阿里云接入的Push插件
 */
@Keep
public class AliPushKit extends Push {

    /**
     * When false, bindAccount, unbindAccount, clearNotifications and both channel toggles return
     * without calling the SDK; initPush, registerPush and getDeviceId ignore it.
     */
    private boolean enable = true;

    @Override
    public void initPush(Application application) {
        Logger2.log(TAG ,"initPush");
        PushServiceFactory.init(application);
    }

    @Override
    public void registerPush(Application application) {
        Logger2.log(TAG ,"registerPush");
        createNotificationChannel();

        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        pushService.register(application, new CommonCallback() {
            @Override
            public void onSuccess(String response) {

                Logger2.log(TAG ,"registerPush Success");

                // Tags are bound only after registration succeeds; a failed registration leaves
                // the tags untouched.
                bindTagImpl();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger2.logArgs(TAG ,"registerPush failed -- errorCode:", errorCode, " -- errorMessage:", errorMessage);
            }
        });


        // 通知下发SDK与云推送服务器的通道状态变化监听器
        PushControlService pushControlService = PushServiceFactory.getPushControlService();
        // Connection changes are only logged; nothing here retries or updates any state.
        pushControlService.setConnectionChangeListener(new PushControlService.ConnectionChangeListener() {
            @Override
            public void onConnect() {
                Logger2.log(TAG ,"onConnect");
            }

            @Override
            public void onDisconnect(String code, String message) {
                Logger2.logArgs(TAG ,"onDisconnect--->code=", code, " msg=", message);
            }
        });
    }

    /**
     * Binds "android" plus the tag for the current environment and unbinds the other environment's
     * tag. testEnvironment is true for a dev build or any build that is not pro. A pro build that
     * is not dev binds {"android", "android_pro"} and unbinds "android_test"; every other build
     * binds {"android", "android_test"} and unbinds "android_pro".
     */
    private void bindTagImpl() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // 开发环境或非正式环境使用测试标签，否则使用正式标签
        boolean testEnvironment = AppEnvironment.isDev() || !AppEnvironment.isPro();
        // 绑定标签
        String[] tags =
                {"android", testEnvironment ?
                        "android_test" : "android_pro"};
        // 解绑另一环境的标签
        String[] unbindTags = {testEnvironment ? "android_pro" : "android_test"};

        int target = 1;


        // bindTag and unbindTag are issued back to back without waiting on each other, and a
        // failure of either is only logged.
        pushService.bindTag(target, tags, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger2.logArgs(TAG ,"bindTagImpl-onSuccess->", s);
            }

            @Override
            public void onFailed(String s, String s1) {
                Logger2.logArgs(TAG ,"bindTagImpl-onFailed->", s, ",s1=", s1);
            }
        });
        pushService.unbindTag(target, unbindTags, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger2.logArgs(TAG ,"clear unbindTag-onSuccess->", s, ",array=", Arrays.toString(unbindTags));
            }

            @Override
            public void onFailed(String s, String s1) {
                Logger2.logArgs(TAG ,"clear unbindTag-onFailed->", s, ",s1=", s1, ",array=", Arrays.toString(unbindTags));
            }
        });
    }

    @Override
    public final String getDeviceId() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Returns an empty string rather than null when no SDK service is available.
        return pushService != null ? pushService.getDeviceId() : "";
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void turnOpenPushChannel() {
        // Requires both enable and a successful bindAccount; before that, the call is silently
        // skipped.
        if (enable && isBindAccount()) {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            if (pushService != null) {
                pushService.turnOnPushChannel(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Logger2.d(TAG ,"turnOpenPushChannel-->onSuccess:", s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        Logger2.d(TAG ,"turnOpenPushChannel-->onSuccess:", s);
                    }
                });
            }
        }
    }

    @Override
    public void turnClosePushChannel() {
        if (enable && isBindAccount()) {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            if (pushService != null) {
                pushService.turnOffPushChannel(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Logger2.d(TAG ,"turnClosePushChannel-->onSuccess:", s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        Logger2.d(TAG ,"turnClosePushChannel-->onSuccess:", s);
                    }
                });
            }
        }
    }

    /**
     * Set true only in bindAccount's success callback, and cleared on bind failure or by
     * unbindAccount; it gates both channel toggles.
     */
    private boolean mBindAccount = false;

    @Override
    public boolean isBindAccount() {
        return mBindAccount;
    }

    @Override
    public void bindAccount(String accountId) {
        Logger2.log(TAG ,"bindAccount+");
        if (!enable) {
            return;
        }
        // TextUtils.isEmpty also covers null, so a null or empty account id binds nothing.
        if (TextUtils.isEmpty(accountId)) {
            return;
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        if (pushService == null) {
            return;
        }
        Logger2.d(TAG ,"bindAccount:", accountId);
        pushService.bindAccount(accountId, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                // The flag must be set before turnOpenPushChannel, which would otherwise see false
                // and skip.
                mBindAccount = true;
                Logger2.d(TAG ,"bindAccount-->onSuccess:", s);
                turnOpenPushChannel();
            }

            @Override
            public void onFailed(String s, String s1) {
                // A failed bind clears the flag even if an earlier bind had succeeded.
                mBindAccount = false;
            }
        });
        Logger2.d(TAG ,"bindPhoneNumber:", accountId);
        // The same account id is also bound as the phone number. This call and those below run at
        // once, not after the account bind completes.
        pushService.bindPhoneNumber(accountId, new NamedCallback("bindPhoneNumber"));

        // Results go to NamedCallback instances labelled with the call's name.
        pushService.listAliases(new NamedCallback("listAliases"));
        pushService.listTags(1, new NamedCallback("listTags"));


        // Logged through android.util.Log directly; an empty ID here means the SDK service was
        // unavailable.
        Log.d(TAG ,"ID:" + getDeviceId());

        // 关闭消息免打扰模式
        pushService.closeDoNotDisturbMode();
    }

    @Override
    public void unbindAccount() {

        Logger2.log(TAG ,"unbindAccount");
        if (!enable) {
            return;
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        if (pushService == null) {
            return;
        }
        pushService.unbindAccount(new NamedCallback("unbindAccount"));
        pushService.unbindPhoneNumber(new NamedCallback("unbindPhoneNumber"));
        // The flag is cleared at once, without waiting for the unbind callbacks, so the channel
        // toggles stop acting immediately.
        mBindAccount = false;
    }

    @Override
    public void clearNotifications() {
        if (!enable) {
            return;
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        if (pushService == null) {
            return;
        }
        pushService.clearNotifications();
    }

    @Override
    public void onMessage(String title, String message) {

        Logger2.logArgs(TAG ,"onMessage->title=", title, ",content=", message);

    }


    /**
     * 创建通知通道
     */
    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26 (O); older versions skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = AppState.getContext();
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Channel "1" is created only when absent, so repeated registerPush calls leave an
            // existing channel as it is.
            if (notificationManager.getNotificationChannel("1") == null) {
                // 通知渠道的id
                String id = "1";
                // 用户可以看到的通知渠道的名字.
                CharSequence name = AppConf.channelName;
                // This string becomes the channel description; the name shown to the user comes
                // from AppConf.channelName.
                String des = context.getString(R.string.push_channel);

                // 用户可以看到的通知渠道的描述
                String description = des;
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                // 配置通知渠道的属性
                mChannel.setDescription(description);
                // 设置通知出现时的闪灯（如果 android 设备支持的话）
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                // 设置通知出现时的震动（如果 android 设备支持的话）
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300,
                        200, 400});
                // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                //是否允许绕过系统勿扰模式, 开启将无视系统勿扰模式强制弹出,关闭将遵循系统勿扰规则
                mChannel.setBypassDnd(true);
                // 最后在notificationmanager中创建该通知渠道
                notificationManager.createNotificationChannel(mChannel);
            }

        }
    }

}
