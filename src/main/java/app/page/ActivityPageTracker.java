/*
 * Tracks activities through the Android lifecycle callbacks to answer which activity is current,
 * which are alive and whether the app is in the background. Creation adds an activity to a list
 * and destruction removes it. Start and stop move a shared counter, and the app counts as
 * backgrounded when that counter falls to zero. Create and resume set the current activity, and a
 * stop that empties the counter clears it. The class is abstract, leaving the other PageTracker
 * methods to subclasses.
 */
package app.page;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger2;

public abstract class ActivityPageTracker implements Application.ActivityLifecycleCallbacks, PageTracker {
    public Activity currentActivity;
    public final String tag ="AppPageLifecycle";
    public boolean backgrounded = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. For example, starting
     * A then B gives 2, and stopping A leaves 1, so the app stays in the foreground.
     */
    public final AtomicInteger startedCount=new AtomicInteger(0);
    public final List<Activity> activities = new ArrayList<>();


    public void setBackgrounded(boolean backgrounded){
        this.backgrounded  =backgrounded;
    }


    /**
     * get Activities
     * @return List<Activity>
     */
    @Override
    public List<Activity> getActivities() {
        // Returns a fresh copy so callers can iterate or change it without touching the tracked
        // list.
        List<Activity> activities = new ArrayList<>();
        if(!this.activities.isEmpty()) {
            activities.addAll(this.activities);
        }
        return activities;
    }

    /**
     * is backgrounded
     */
    @Override
    public boolean isBackground() {
        return backgrounded;
    }

    /**
     * current Activity
     * @return WeakReference<Activity>
     */
    @Override
    public WeakReference<Activity> getCurrentActivity() {
        // A new weak reference is made on each call. It holds null after the last started activity
        // stops, until another activity is created or resumed.
        return new WeakReference<>(currentActivity);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(activity!=null) {
            currentActivity  =activity;
            this.activities.add(activity);
            Logger2.log(tag, "Created Activity->", activity.getClass().getName()
                    , " ,backgrounder=", Boolean.toString(backgrounded));

        }

    }
    @Override
    public void onActivityStarted(Activity activity) {
        startedCount.incrementAndGet();
        int count = startedCount.get();
        if(count>0){
            setBackgrounded(false);
        }
        Logger2.log(tag, "Started->Count:",String.valueOf(count), ", backgrounder=", Boolean.toString(backgrounded));

    }


    @Override
    public void onActivityResumed(Activity activity) {
        Logger2.log(tag, "ActivityResumed->", activity.getClass().getSimpleName());
        currentActivity=activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger2.log(tag, "ActivityPaused->", activity.getClass().getSimpleName());
    }


    @Override
    public void onActivityStopped(Activity activity) {
        startedCount.decrementAndGet();
        int count = startedCount.get();
        if(count==0){
            setBackgrounded(true);
            currentActivity=null;
        }else if(count>0){
            setBackgrounded(false);
        }
        Logger2.log(tag, "ActivityStopped->", activity.getClass().getSimpleName()
                ," Stopped->Count:",String.valueOf(count)
                , ", backgrounder=", Boolean.toString(backgrounded));

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        this.activities.remove(activity);
        int count = this.activities.size();
        Logger2.logValues(tag, "ActivityDestroyed->", activity.getClass().getSimpleName(),
                " activityCount=", count);
    }

}
