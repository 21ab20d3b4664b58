package vip.myaitalk.myai.network.error;

/**
 * A failed request: err is the kind (HTTP status or exception class), message the text to show,
 * desc the detail.
 */
public class ErrorInfo {
    public int code;
    public String err;
    public String message;
    public String desc;
}
