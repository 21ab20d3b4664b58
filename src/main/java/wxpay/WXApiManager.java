/*
 * Process-wide holder of one IWXAPI and the pending payment callback. getInstance creates it
 * lazily with double-checked locking on the volatile field, so the Context from the first call is
 * the one used. registerApp and setCallback return this for chaining. notifyResult delivers a
 * result to the stored callback at most once and then clears it.
 */
package wxpay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApiManager {

  public static volatile WXApiManager instance;

  public final IWXAPI api;
  public boolean registered;
  public String appId;
  public WXPayHelper.PayCallback callback;

  public WXApiManager(Context context) {
    api = WXAPIFactory.createWXAPI(context, null);
  }

  public static WXApiManager getInstance(Context context) {
    if (instance == null) {
      synchronized (WXApiManager.class) {
        if (instance == null) {
          instance = new WXApiManager(context);
        }
      }
    }
    return instance;
  }

  public IWXAPI getApi() {
    return api;
  }

  public boolean isAppInstalled() {
    if (api != null) return api.isWXAppInstalled();
    return false;
  }

  public void notifyResult(int code, String message) {
    if (callback != null) {
      callback.onResult(new PayResult(code, message));
      // Cleared so that a second notification for the same payment is dropped.
      callback = null;
    }
  }

  public WXApiManager registerApp(String appId) {
    // Registers only when nothing is registered yet or the app id changed, so the same id twice
    // makes one SDK call. A failed registration leaves registered false, so the next call retries.
    if (!registered || !TextUtils.equals(this.appId, appId)) {
      registered = api.registerApp(this.appId = appId);
    }
    return this;
  }

  public WXApiManager setCallback(WXPayHelper.PayCallback callback) {
    this.callback = callback;
    return this;
  }

}
