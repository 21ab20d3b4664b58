package observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import util.DialogUtils;

import vip.myaitalk.myai.network.basis.Option;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.result.HttpResult;

/**
 * Hands a request's result to APIClient: an HttpResult goes through callResult, any other body
 * straight to onSuccess, an error through callError (onFail + onFinish); completion gives onFinish.
 */
public class RequestObserver<T> implements Observer<T> {
    public final OnResultListener<T> listener;
    public final Option option;
    public boolean failed;

    public RequestObserver(OnResultListener<T> listener, Option option) {
        this.listener = listener;
        this.option = option;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onNext(T result) {
        // the request's loading dialog (Option.setDialog) closes once the answer is in
        DialogUtils.dismiss(Option.getDialog(option));
        if (result instanceof HttpResult) {
            APIClient.getInstance().callResult((HttpResult) result, option, (OnResultListener) listener);
        } else if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        failed = true;
        DialogUtils.dismiss(Option.getDialog(option));
        APIClient.getInstance().callError(e, option, listener);
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
