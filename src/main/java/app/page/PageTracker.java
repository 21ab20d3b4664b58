package app.page;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lifecycle callbacks that track open activities and foreground state; events arrive only once
 * registered with the Application.
 */
public interface PageTracker extends Application.ActivityLifecycleCallbacks {
    public List<Activity> getActivities();
    boolean isBackgrounded();
    public WeakReference<Activity> getCurrentActivity();

    public void finishAll();

    String getDeviceId();
    

    public void trackActivity(Activity activity);

    void clearActivities();
    boolean isTracking();
    void setTrackingEnabled(boolean trackingEnabled);
}
