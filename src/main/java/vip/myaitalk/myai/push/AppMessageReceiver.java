/*
 * Receives the push SDK's callbacks for data messages and notification events (arrival, opening,
 * click with no action, arrival while in the app, removal) and writes their fields to the log
 * under Push.TAG. It keeps no state and starts no other work, so any reaction to a push has to be
 * added in these overrides.
 */
package vip.myaitalk.myai.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import logging.Logger2;

import vip.myaitalk.myai.push.basis.Push;

/**
 * 阿里云推送的消息与通知接收器，只输出日志
 */
public class AppMessageReceiver extends MessageReceiver {

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

        Logger2.logArgs(Push.TAG ,"AppMessageReceiver->onMessage, messageId: ", cPushMessage.getMessageId(),
                ", title: ", cPushMessage.getTitle(),
                ", content:", cPushMessage.getContent());

    }

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {

        Logger2.logValues(Push.TAG ,"AppMessageReceiver->Receive notification, title: ", title,
                ", summary: ", summary,
                ", extraMap: ", extraMap);
    }

    /**
     * Here the extras arrive as one String, unlike the Map given to onNotification, so they are
     * logged as is with no key lookups.
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {

        Logger2.logArgs(Push.TAG ,"AppMessageReceiver->onNotificationOpened, title: ", title,
                ", summary: ", summary,
                ", extraMap:", extraMap);

    }

    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {


        Logger2.logArgs(Push.TAG ,"AppMessageReceiver->onNotificationClickedWithNoAction, title: ", title,
                ", summary: ", summary,
                ", extraMap:", extraMap);
    }

    /**
     * The open type, activity and URL supplied with the notification are logged alongside it, but
     * none of them is acted on.
     */
    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

        Logger2.logValues(Push.TAG ,"AppMessageReceiver->onNotificationReceivedInApp, title: ", title,
                ", summary: ", summary,
                ", extraMap:", extraMap,
                ", openType:", openType,
                ", openActivity:", openActivity,
                ", openUrl:", openUrl);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {

        Logger2.log(Push.TAG ,"AppMessageReceiver->onNotificationRemoved");
    }
}
