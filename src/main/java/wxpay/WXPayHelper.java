/*
 * Turns a PayOrder into a PayReq and sends it through the shared WXApiManager. Results come back
 * through the manager's notifyResult, so the helper copies its own callback into the manager
 * before each send. Set a callback, or use payWithCallback, before pay; otherwise sendRequest
 * replaces the manager's callback with null.
 */
package wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXPayHelper {

  public Context context;
  public PayCallback callback;

  public WXPayHelper(Context context) {
    this.context = context;
  }

  public void pay(PayOrder order) {
    PayReq request = new PayReq();
    request.appId = order.getAppId();
    request.partnerId = order.getPartnerId();
    request.prepayId = order.getPrepayId();
    request.packageValue = order.getPackageValue();
    request.nonceStr = order.getNonceStr();
    request.timeStamp = order.getTimeStamp();
    request.sign = order.getSign();
    sendRequest(request);
  }

  public void payWithCallback(PayOrder order, PayCallback callback) {
    setCallback(callback);
    pay(order);
  }

  public void sendRequest(PayReq request) {
    // On failed checkArgs nothing is sent and the callback hears a failure at once.
    if (!request.checkArgs()) {
      WXApiManager.getInstance(context).setCallback(callback).notifyResult(BaseResp.ErrCode.ERR_COMM, "订单参数错误");
      return;
    }
    // Registers with the app id the request names before sending, so each order is sent under its
    // own app id.
    WXApiManager.getInstance(context)
        .registerApp(request.appId)
        .setCallback(callback)
        .getApi()
        .sendReq(request);
  }

  public void setCallback(PayCallback callback) {
    this.callback = callback;
    // Also stored on the manager at once, so a result notified before the next sendRequest still
    // reaches it.
    WXApiManager.getInstance(context).setCallback(callback);
  }

  public interface PayCallback {
    void onResult(PayResult result);
  }
}
