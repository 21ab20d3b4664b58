// Stand-in for the Aliyun push SDK (not served): turns the push broadcasts the SDK would send into
// the receiver callbacks. A message is handed to it as a broadcast with the SDK's actions and the
// extras named below.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String id = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String ext = intent.getStringExtra("extraMap");
        // Here an opened notification goes to onNotificationClickedWithNoAction whenever it has no
        // extraMap, whereas the Aliyun SDK chooses that callback by the notification's open type
        // being no action.
        if (ACTION_OPENED.equals(action)) {
            if (ext == null) {
                onNotificationClickedWithNoAction(context, title, summary, null);
            } else {
                onNotificationOpened(context, title, summary, ext);
            }
        } else if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, id);
        } else if (ACTION_RECEIVE.equals(action)) {
            if ("notification".equals(intent.getStringExtra("type"))) {
                onNotification(context, title, summary, toMap(ext));
            } else {
                onMessage(context, new CPushMessage(id, title, intent.getStringExtra("content")));
            }
        }
    }

    static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, obj.optString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    public void onNotificationRemoved(Context context, String messageId) {
    }
}
