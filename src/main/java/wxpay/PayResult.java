/*
 * Carries a result code and message to PayCallback.onResult. Code 0 counts as success and any
 * other value as failure, such as the ERR_COMM code that WXPayHelper reports when an order fails
 * its argument check.
 */
package wxpay;

public class PayResult {

  public int code;
  public String message;

  public PayResult(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public boolean isSuccess() {
    return code == 0;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("WXPayResult{");
    sb.append("code=").append(code);
    sb.append(", message='").append(message).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
