/*
 * Wraps the map returned by the payment SDK, keeping its resultStatus, result and memo entries; a
 * null map leaves all three null. isSuccess compares the status text with "9000".
 */
package alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay SDK's answer to one order: resultStatus 9000 is paid, anything else is not.
 */
public class AliPayResult {
    public final String resultStatus;
    public final String result;
    public final String memo;

    public AliPayResult(Map<String, String> raw) {
        resultStatus = raw == null ? null : raw.get("resultStatus");
        result = raw == null ? null : raw.get("result");
        memo = raw == null ? null : raw.get("memo");
    }

    public boolean isSuccess() {
        return TextUtils.equals(resultStatus, "9000");
    }

    /**
     * A missing memo becomes an empty string, so callers can show the message without a null
     * check.
     */
    public String getMessage() {
        return memo == null ? "" : memo;
    }

    @Override
    public String toString() {
        return "AliPayResult{resultStatus=" + resultStatus + ", memo=" + memo + "}";
    }
}
