/*
 * Contract for an app-wide activity lifecycle listener that also exposes the live activities, the
 * current one and the background state, plus hooks for push opens, privacy consent and tracking.
 */
package app.page;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.List;

public interface PageTracker extends Application.ActivityLifecycleCallbacks {
    public List<Activity> getActivities();
    boolean isBackground();
    public WeakReference<Activity> getCurrentActivity();

    void handlePushOpened();

    String getDeviceId();
    

    void finish(Activity keep);

    void onPrivacyAccepted();
    boolean isTracking();
    void setHomeEnabled(boolean homeEnabled);
}
