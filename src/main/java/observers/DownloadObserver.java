package observers;

import util.DialogUtils;

import vip.myaitalk.myai.network.basis.Option;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.listener.OnResultListener;

/**
 * Hands a download's body (e.g. a ResponseBody) to onSuccess as it is, with no envelope check.
 */
public class DownloadObserver<T> extends RequestObserver<T> {

    public DownloadObserver(OnResultListener<T> listener, Option option) {
        super(listener, option);
    }

    @Override
    public void onNext(T result) {
        DialogUtils.dismiss(Option.getDialog(option));
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
