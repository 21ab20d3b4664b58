package vip.myaitalk.myai.network.result;

import androidx.annotation.Keep;

/**
 * The backend's response envelope {"code":200,"message":...,"data":...}; 200 is success (see
 * HttpCompat.isOk).
 */
@Keep
public class HttpResult<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
