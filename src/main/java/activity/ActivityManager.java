/*
 * Runs one payment order through AliPay.pay on a new thread named "AliPay" and posts the result to
 * the main looper, where the caller's Callback receives it. The handler is bound to the main
 * looper when the object is built, so register can be called from any thread.
 */
package activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import alipay.AliPay;
import alipay.AliPayResult;

/**
 * Runs an Alipay order for an activity on a worker thread and hands the answer back on the main
 * thread.
 */
public class ActivityManager {
    public final Activity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ActivityManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call starts its own thread, and calls are not serialized: results arrive in whatever
     * order the SDK answers. With a null callback the payment still runs, but its result is
     * dropped on the main thread.
     */
    public void register(final String orderInfo, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AliPayResult result = AliPay.pay(activity, orderInfo);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPayResult(result);
                        }
                    }
                });
            }
        }, "AliPay").start();
    }

    public interface Callback {
        void onPayResult(AliPayResult result);
    }
}
