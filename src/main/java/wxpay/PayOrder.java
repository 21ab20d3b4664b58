/*
 * Mutable holder for the fields of a payment request; WXPayHelper.pay copies each getter into a
 * PayReq. Setters return this so that an order can be built in one chained expression.
 * packageValue is preset and has no setter. toString prints every field, sign included, under the
 * label WXPayReq.
 */
package wxpay;

public class PayOrder {

  public String appId;
  public String partnerId;
  public String prepayId;
  /**
   * No setter exists, so every order sends this value unless the public field is assigned
   * directly.
   */
  public String packageValue = "Sign=WXPay";
  public String nonceStr;
  public String timeStamp;
  public String sign;

  public String getAppId() {
    return appId;
  }

  public String getNonceStr() {
    return nonceStr;
  }

  public String getPackageValue() {
    return packageValue;
  }

  public String getPartnerId() {
    return partnerId;
  }

  public String getPrepayId() {
    return prepayId;
  }

  public String getSign() {
    return sign;
  }

  public String getTimeStamp() {
    return timeStamp;
  }

  /**
   * Returns this for chaining, e.g. new PayOrder().setAppId(a).setPrepayId(p).setSign(s).
   */
  public PayOrder setAppId(String appId) {
    this.appId = appId;
    return this;
  }

  public PayOrder setNonceStr(String nonceStr) {
    this.nonceStr = nonceStr;
    return this;
  }

  public PayOrder setPartnerId(String partnerId) {
    this.partnerId = partnerId;
    return this;
  }

  public PayOrder setPrepayId(String prepayId) {
    this.prepayId = prepayId;
    return this;
  }

  public PayOrder setSign(String sign) {
    this.sign = sign;
    return this;
  }

  public PayOrder setTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
    return this;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("WXPayReq{");
    sb.append("appId='").append(appId).append('\'');
    sb.append(", partnerId='").append(partnerId).append('\'');
    sb.append(", prepayId='").append(prepayId).append('\'');
    sb.append(", packageValue='").append(packageValue).append('\'');
    sb.append(", nonceStr='").append(nonceStr).append('\'');
    // The field is printed as timestamp, in lower case.
    sb.append(", timestamp='").append(timeStamp).append('\'');
    sb.append(", sign='").append(sign).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
