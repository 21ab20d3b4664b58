package vip.myaitalk.myai.network.listener;

import vip.myaitalk.myai.network.error.ErrorInfo;

/**
 * Result of one request. onSuccess gets the parsed body; a failed call gets onFail, and every
 * call that ends (after onSuccess or onFail) gets onFinish.
 */
public interface OnResultListener<T> {
    void onSuccess(T result);

    default void onFail(ErrorInfo error) {
    }

    default void onFinish() {
    }
}
