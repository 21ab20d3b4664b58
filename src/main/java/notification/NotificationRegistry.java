/*
 * Tracks posted notifications so they can be cancelled together. Numeric ids go into a static list
 * and are cancelled through NotificationManager, while tagged notifications are grouped per tag in
 * a static concurrent map that can be cleared for one tag or for all. Both collections are static,
 * so every instance shares them.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

import tag.TaggedNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationRegistry {
    public static NotificationRegistry instance;
    public static List<Integer> notificationIds;
    public static final ConcurrentHashMap<String, List<TaggedNotification>> tagNotifications = new ConcurrentHashMap<>();

    public static NotificationRegistry getInstance() {
        if (instance == null) {
            instance = new NotificationRegistry();
        }

        return instance;
    }

    /**
     * Each construction replaces the static id list, so ids recorded before it are no longer
     * tracked.
     */
    public NotificationRegistry() {
        notificationIds = new ArrayList<>();
    }

    public void addNotificationId(int id) {
        notificationIds.add(id);
    }

    public void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels from the end of the list backwards and removes each id after its cancel call, so
        // a duplicated id is cancelled once per entry.
        while (!notificationIds.isEmpty()) {
            notificationManager.cancel(notificationIds.get(notificationIds.size() - 1));
            notificationIds.remove(notificationIds.size() - 1);
        }

        // Tag groups are only forgotten here; no NotificationManager call is made for them.
        clearAllTagNotifications();
    }

    public void clearTagNotifications(String tag) {
        List<TaggedNotification> map = tagNotifications.get(tag);
        if (map != null) {
            map.clear();
            tagNotifications.remove(tag);
        }
    }

    public void addTagNotification(String tag, TaggedNotification notification) {
        List<TaggedNotification> cacheNotification = tagNotifications.get(tag);
        // An absent or empty group is replaced by a fresh list holding just this notification.
        if (cacheNotification == null || cacheNotification.isEmpty()) {
            cacheNotification = new ArrayList<>();
            cacheNotification.add(notification);
            tagNotifications.put(tag, cacheNotification);
        } else {
            cacheNotification.add(notification);
        }

    }

    public final void clearAllTagNotifications() {
        if (tagNotifications.isEmpty()) {
            return;
        }

        // Any error while clearing is swallowed, leaving the map possibly only partly cleared.
        try {
            for (Map.Entry<String, List<TaggedNotification>> entry : tagNotifications.entrySet()) {
                List<TaggedNotification> value = entry.getValue();
                if (value != null) {
                    value.clear();
                }
            }
            tagNotifications.clear();
        } catch (Exception e) {

        }
    }

}
