/*
 * Holds one Activity and creates its ActivityManager and WXPayHelper on first use, so callers can
 * register event callbacks and start payments without building those helpers themselves. Each
 * getter runs its ensure method first, so the field is filled before it is returned.
 */
package manager;

import android.app.Activity;
import android.content.Context;

import activity.ActivityManager;

import wxpay.PayOrder;
import wxpay.WXPayHelper;

public class ComponentHolder {
  public volatile WXPayHelper contextManager;
  public volatile ActivityManager activityManager;
  public Activity activity;

  public ComponentHolder(Activity activity) {
    this.activity = activity;
  }

  public ActivityManager getActivityManager() {
    ensureActivityManager(activity);
    return activityManager;
  }

  public WXPayHelper getContextManager() {
    ensureContextManager(activity);
    return contextManager;
  }

  // Lazily created once, guarded by double-checked locking
  public final void ensureActivityManager(Activity context) {
    // The second null check inside the lock stops two threads that both saw null from creating two
    // instances, and volatile makes the stored instance visible to other threads.
    if (null == activityManager) {
      synchronized (ComponentHolder.class) {
        if (null == activityManager) {
          activityManager = new ActivityManager(context);
        }
      }
    }
  }

  public final void ensureContextManager(Context context) {
    if (null == contextManager) {
      synchronized (ComponentHolder.class) {
        if (null == contextManager) {
          contextManager = new WXPayHelper(context);
        }
      }
    }
  }

  public void register(String eventCode, ActivityManager.Callback callback) {
    getActivityManager().register(eventCode, callback);
  }

  public void enqueue(PayOrder payOrder, WXPayHelper.PayCallback payCallback) {
    getContextManager().payWithCallback(payOrder, payCallback);
  }
}
