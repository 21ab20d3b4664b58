/*
 * Exposes one JavaScript-bridge method that starts a WeChat or Alipay payment from a web page and
 * answers the page asynchronously through the dsbridge CompletionHandler. The request's "type"
 * field picks the branch. The WeChat branch first checks that WeChat is installed, then copies the
 * signed order fields from "data" into a PayOrder and enqueues it. The Alipay branch hands "data"
 * over as a plain string. In both branches the handler is completed from the payment callback, so
 * the page hears back only when the payment flow reports a result.
 */
package vip.myaitalk.myai.plugin;

import manager.ComponentHolder;

import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import wxpay.PayResult;
import wxpay.PayOrder;
import wxpay.WXApiManager;
import wxpay.WXPayHelper;

import jsbridge.JsPlugin;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

import logging.Logger2;

import alipay.AliPay;
import alipay.AliPayResult;

/**
 * 微信，支付宝的支付JS插件
 */
public class PayJsPlugin extends JsPlugin {
    public String logTag = "PayJsPlugin";

    @JavascriptInterface
    public void sendRequest(Object obj, final CompletionHandler<String> handler) {
        Logger2.debug(logTag, "sendRequest-->", obj);

        // The cast assumes the bridge delivers a JSONObject; anything else throws
        // ClassCastException, which the catch below answers as a failure with an empty message.
        JSONObject reqData = (JSONObject) obj;
        try {
            // Matching is case-insensitive, so "wxpay" and "WXPay" both match; any other type
            // matches neither branch and leaves the handler uncompleted.
            String type = reqData.getString("type");
            ComponentHolder msgHolder = new ComponentHolder(getActivity());

            if(type.equalsIgnoreCase("WXPay")) {
                IWXAPI api = WXApiManager.getInstance(getActivity()).getApi();
                if(!api.isWXAppInstalled()) {
                    handler.complete(buildMessage(false, "未安装微信"));
                    Logger2.info(logTag, "支付失败,未安装微信");
                    return;
                }
                // Each getString throws JSONException when its key is missing, so a partial order
                // goes to the failure reply below and nothing is enqueued.
                JSONObject data = reqData.getJSONObject("data");
                PayOrder order = new PayOrder();
                order.setAppId(data.getString("appid"));
                order.setPartnerId(data.getString("partnerid"));
                order.setPrepayId(data.getString("prepayid"));
                order.setNonceStr(data.getString("noncestr"));
                order.setTimeStamp(data.getString("timestamp"));
                order.setSign(data.getString("sign"));
                msgHolder.enqueue(order, new WXPayHelper.PayCallback() {
                    @Override
                    public void onResult(PayResult result) {
                        Logger2.debug(logTag, "onPayResult-->", result);
                        handler.complete(buildMessage(result.isSuccess(), result.getMessage()));
                    }
                });
            } else if(type.equalsIgnoreCase("AliPay")) {
                // Unlike the WeChat branch, "data" is read here as a string rather than as a
                // nested object.
                msgHolder.register(reqData.getString("data"), new AliPay.AliPayCallback() {
                    @Override
                    public void onPayResult(AliPayResult result) {
                        Logger2.debug(logTag, "onPayResult-->", result);
                        handler.complete(buildMessage(result.isSuccess(), result.getMessage()));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.complete(buildMessage(false, ""));
        }
    }
}
