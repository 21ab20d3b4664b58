/*
 * Builds an ErrorInfo from an HTTP status and text, or from a Throwable. A Retrofit HttpException
 * reuses the status path and adds the request URL; any other exception is labelled by its class
 * name, with a short network reason.
 */
package vip.myaitalk.myai.network.error;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a non-2xx response or a request exception into an ErrorInfo.
 */
public final class ErrorFormat {

    public static ErrorInfo parseError(int code, String message) {
        ErrorInfo info = new ErrorInfo();
        info.code = code;
        // For example, code 404 gives err "HTTP 404".
        info.err = "HTTP " + code;
        info.message = message;
        return info;
    }

    public static ErrorInfo parseException(Throwable t) {
        if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            ErrorInfo info = parseError(e.code(), e.message());
            // With no response, desc stays null.
            if (e.response() != null) {
                info.desc = e.response().raw().request().url().toString();
            }
            return info;
        }
        ErrorInfo info = new ErrorInfo();
        // A SocketTimeoutException, for example, gives err "SocketTimeoutException" and leaves
        // code at 0.
        info.err = t.getClass().getSimpleName();
        info.message = t.getMessage();
        if (t instanceof SocketTimeoutException) {
            info.desc = "timeout";
        } else if (t instanceof UnknownHostException || t instanceof ConnectException) {
            info.desc = "no network";
        }
        return info;
    }
}
