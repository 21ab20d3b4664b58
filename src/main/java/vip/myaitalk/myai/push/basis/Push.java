/*
 * Declares the push operations the app calls (init, register, account binding, channel on/off,
 * device id, clearing notifications) and holds one process-wide implementation. install creates
 * that implementation by reflection, so the class needs an accessible no-arg constructor.
 * getInstance returns null until install succeeds, and checkInit reports exactly that.
 */
package vip.myaitalk.myai.push.basis;

import android.app.Application;

import androidx.annotation.Keep;

@Keep
public abstract class Push {
    public static String TAG = "PushKit";

    public abstract void initPush(Application application);

    public abstract void registerPush(Application application);

    public abstract String getDeviceId();

    public abstract void setEnable(boolean enable);

    public abstract void turnOpenPushChannel();

    public abstract void turnClosePushChannel();

    public abstract boolean isBindAccount();

    public abstract void bindAccount(String accountId);

    public abstract void unbindAccount();

    public abstract void clearNotifications();

    public abstract void onMessage(String title, String content);

    private static Push INSTANCE;

    public static Push getInstance() {
        return INSTANCE;
    }

    public static boolean checkInit() {
        return Push.getInstance() != null;
    }

    public static final void install(Class<? extends Push> klass) {
        try {
            // If the class cannot be instantiated or accessed, the stack trace is printed and
            // INSTANCE keeps its previous value, which is null on a first call.
            INSTANCE = klass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
