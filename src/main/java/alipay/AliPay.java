package alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import activity.ActivityManager;

/**
 * Pays one signed order string with the Alipay SDK.
 */
public class AliPay {

    /**
     * The page's callback for one Alipay order; ActivityManager hands it the result.
     */
    public interface AliPayCallback extends ActivityManager.Callback {
    }

    /**
     * Blocks until the SDK answers, so it runs off the main thread.
     */
    public static AliPayResult pay(Activity activity, String orderInfo) {
        return new AliPayResult(new PayTask(activity).payV2(orderInfo, true));
    }
}
