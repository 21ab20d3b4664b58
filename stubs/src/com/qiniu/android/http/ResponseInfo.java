// Stand-in for the Qiniu Android SDK (not served): the result of one upload.
package com.qiniu.android.http;

/**
 * statusCode is the HTTP status (-1 when the request failed before a response), error the
 * failure text (null when OK), response the server's JSON answer.
 */
public final class ResponseInfo {
    public final int statusCode;
    public final String error;
    public final String response;

    public ResponseInfo(int statusCode, String error, String response) {
        this.statusCode = statusCode;
        this.error = error;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
