/*
 * Checks for a newer app version when a host activity is created and, if one qualifies, shows an
 * update dialog. The constructor registers the object as a lifecycle observer. ON_CREATE sets
 * created and starts the check on a background thread, which instantiates the given
 * VersionInterface subclass and calls it synchronously. A qualifying result is posted to the main
 * thread and shown as a tip dialog for the "machine" channel or as a progress dialog otherwise. A
 * non-qualifying result unregisters the observer. The static showEnabled and currentDialog are
 * shared by all instances: once any dialog is shown, launch creates no more checkers, and
 * ON_DESTROY dismisses that dialog.
 */
package vip.myaitalk.myai.updater;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

import app.AppState;
import app.updater.UpdateProgressDialog;
import app.updater.UpdateTipDialog;
import config.AppConf;
import logging.Logger2;
import prefs.Preferences;
import vip.myaitalk.myai.updater.entity.VersionData;

public class AppUpdaterCompat implements LifecycleObserver {

  public String logTag = "AppUpdaterCompat";
  /**
   * Weak so the observer does not keep the activity alive; destroy clears it and sets it to null
   * on the main thread.
   */
  public WeakReference<FragmentActivity> activityRef;
  /**
   * Instantiated through its no-arg constructor on each check; null makes startVersionCheck return
   * without doing anything.
   */
  public Class<? extends VersionInterface> versionClass;
  /**
   * Passed to setButtonColor on either dialog; zero keeps the dialog's own default.
   */
  public int themeColor;

  /**
   * True only between ON_CREATE and destroy; postToUi and showDialog drop a result that arrives
   * outside that window.
   */
  public boolean created = false;
  /**
   * Cleared once a dialog has been shown, so later launches skip the check.
   */
  public static boolean showEnabled = true;
  /**
   * Static, so the ON_DESTROY of any observing activity dismisses the last dialog shown.
   */
  public static Dialog currentDialog;
  /**
   * Passed to setTopBgRes on either dialog; zero keeps the dialog's own default.
   */
  public int buttonColor;

  public AppUpdaterCompat(FragmentActivity activity, Class<? extends VersionInterface> versionClass,
                          int color, int buttonColorRes) {
    this.activityRef = new WeakReference<>(activity);
    this.versionClass = versionClass;
    this.themeColor = color;
    this.buttonColor = buttonColorRes;
    // If the activity is already created, the lifecycle still delivers ON_CREATE to the new
    // observer, so the check starts either way.
    activity.getLifecycle().addObserver(this);
  }

  /**
   * line 分隔换行
   */
  public static String normalizeText(String text) {
    // Escaped sequences become real characters: a backslash followed by n turns into a line break,
    // and a backslash followed by r is removed, so "A\nB" in that escaped form becomes two lines.
    // Null or empty text is returned as is.
    return !TextUtils.isEmpty(text) ? text.replaceAll("\\\\n","\n").replaceAll("\\\\r","").replace("\\n","\n").replace("\\r","") : text;
  }

  /**
   * 机型定制
   */
  public static boolean isMachineChannel() {
    // Without a config object the channel counts as not "machine", so the progress dialog is used.
    AppConf conf = AppState.factory;
    if (conf == null) {
      return false;
    }
    return TextUtils.equals(conf.getString("CHANNEL", null), "machine");
  }

  public static final void launch(FragmentActivity activity, Class<? extends VersionInterface> versionClass) {
    if(showEnabled) {
      // Nothing keeps a reference to the instance except the activity's observer list.
      new AppUpdaterCompat(activity, versionClass, 0, 0);
    }
  }

  public final boolean isCreated() {
    return created;
  }

  public final void startVersionCheck() {
    Logger2.debug(logTag, "checkVersionTask");
    if (versionClass == null) {
      return;
    }
    // Runs in the background because the implementation fetches synchronously.
    AppState.dispatcher.runInBackground(this::fetchVersion);
  }

  private void fetchVersion() {
    try {
      // Reflection failures are only printed, so the observer stays registered until ON_DESTROY.
      VersionInterface updater = versionClass.newInstance();
      VersionData data = updater.asyncNewVersionResult();
      if(VersionData.isNewVersion(data)) {
        postToUi(data);
      } else {
        // No qualifying update, so unregister now rather than wait for ON_DESTROY.
        destroy();
      }
    } catch (IllegalAccessException | InstantiationException e) {
      e.printStackTrace();
    }

  }

  /**
   * Checked here off the main thread and again in showDialog, because destroy may run between
   * posting and running.
   */
  public final void postToUi(VersionData data) {
    if(!isCreated()) {
      return;
    }
    AppState.dispatcher.runOnMainThread(() -> {
      showDialogOnUi(data);
    });
  }

  private void showDialogOnUi(VersionData data) {
    showDialog(data);
  }

  /**
   * The created flag makes repeat calls return early; observer removal is posted to the main
   * thread, which the lifecycle registry requires.
   */
  public final void destroy() {
    Logger2.debug("AppUpdaterCompat", "destroyImpl");
    if(!created) {
      return;
    }
    created = false;
    Logger2.debug(logTag, "destroyImpl");
    AppState.dispatcher.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if(activityRef != null) {
          FragmentActivity activity = activityRef.get();
          if(activity != null) {
            activity.getLifecycle().removeObserver(AppUpdaterCompat.this);
          }
          activityRef.clear();
          activityRef = null;
        }
      }
    });
  }

  /**
   * 强制升级，提醒功能过期时间
   */
  public boolean isReminderExpired(VersionData data) {
    if (data == null) {
      return false;
    }
    // A forced update (status 2) always shows. The others consult the deadline in epoch millis
    // that closing the dialog stores: until it has passed the dialog stays away. An unparsable
    // value is ignored.
    if (data.getUpdateStatus() != 2) {
      Preferences preferences = AppState.provider;
      if (preferences != null) {
        String value = preferences.getString("UPDATER_TIME", "");
        if (!TextUtils.isEmpty(value)) {
          try {
            // The stored value is a deadline in epoch millis: with 5000 stored, a check at 4000
            // returns true and the dialog is skipped, while a check at 6000 returns false.
            long reminderDay = Long.parseLong(value);
            long now = System.currentTimeMillis();
            if (now < reminderDay) {
              return true;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return false;
  }

  public final void showDialog(VersionData data) {
    FragmentActivity activity = activityRef.get();
    if (activityRef.get() == null) {
      return;
    }
    if(!isCreated()) {
      return;
    }
    // True means a stored deadline is still ahead, so nothing is shown.
    if( isReminderExpired(data)) {
      return;
    }
    Logger2.debugValue(logTag,"showDialog-->", data.getDownloadUrl());
    Dialog dialog;
    // Both dialog types receive the same colors and data; only the class differs by channel.
    if(isMachineChannel()) {
      UpdateTipDialog dt = new UpdateTipDialog(activity);
      dialog = dt;
      if(this.themeColor != 0) {
        dt.setButtonColor(this.themeColor);
      }
      if (this.buttonColor != 0) {
        dt.setTopBgRes(this.buttonColor);
      }
      dt.setVersionData(data);
    } else {
      UpdateProgressDialog d = new UpdateProgressDialog(activity);
      dialog = d;
      if(this.themeColor != 0) {
        d.setButtonColor(this.themeColor);
      }
      if (this.buttonColor != 0) {
        d.setTopBgRes(this.buttonColor);
      }
      d.setVersionData(data);
    }
    dialog.show();
    // Kept so onDestroy can dismiss it.
    currentDialog = dialog;
    if(showEnabled) {
      // From here on, launch returns early for the rest of the process.
      showEnabled = false;
    }
  }
  
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate() {
    // Set before the check starts so that postToUi does not discard the result.
    this.created = true;
    Logger2.debug(logTag, "onCreate");
    this.startVersionCheck();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    Logger2.debug(logTag, "onResume");
  }


  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    // The dialog is dismissed before destroy so it does not outlive its activity.
    if (currentDialog != null) {
      if (currentDialog.isShowing()) {
        currentDialog.dismiss();
      }
      currentDialog = null;
    }
    destroy();
  }
}
