package callback;

import com.alibaba.sdk.android.push.CommonCallback;

import logging.Logger2;
import vip.myaitalk.myai.push.basis.Push;

/**
 * Push callback that only logs the outcome under the name of the call it answers.
 */
public class NamedCallback implements CommonCallback {
    public final String name;

    public NamedCallback(String name) {
        this.name = name;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.logArgs(Push.TAG, name, "-onSuccess->", response);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Logger2.logArgs(Push.TAG, name, "-onFailed->", errorCode, ",msg=", errorMessage);
    }
}
