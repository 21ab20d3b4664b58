/*
 * Declares what a network client must offer: running RxJava observables or blocking Retrofit
 * calls, and passing each result or error to an OnResultListener along with an Option. It also
 * covers error dialogs, downloads, server-sent event streams, the user agent and a hook for
 * setting up the OkHttp client. APIClient implements it but supplies only createDownloader; the
 * remaining methods are left to its subclasses.
 */
package vip.myaitalk.myai.network.basis;

import androidx.annotation.Keep;

import app.download.DownloadController;

import sse.Activatable;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import event.ChatEventHandler;

import retrofit2.Call;

import vip.myaitalk.myai.network.error.ErrorInfo;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.result.HttpResult;

@Keep
public interface APIEvent {
    /**
     * The listener is wildcard-typed so that one error path can serve requests of any result type.
     */
    void callError(Throwable e, Option option, OnResultListener<?> resultListener);

    <T> void callResult(HttpResult<T> data, Option option, OnResultListener<HttpResult<T>> resultListener);

    DownloadController createDownloader(int downloadState, String msg);

    <T> void download(Observable<T> call, Option option, OnResultListener<T> resultListener);

    String getAppUserAgent();

    /**
     * Gets the OkHttpClient.Builder itself, so an implementation can add to the client before it
     * is built.
     */
    void onInspector(OkHttpClient.Builder builder);

    <T> void request(Observable<HttpResult<T>> call, Option option, OnResultListener<HttpResult<T>> resultListener);

    <T> void request(Observable<HttpResult<T>> call, OnResultListener<HttpResult<T>> resultListener);

    /**
     * 执行自定义请求
     */
    <T> void requestCustom(Observable<T> call, OnResultListener<T> resultListener);

    /**
     * Events from the stream go to the ChatEventHandler, not to an OnResultListener; the returned
     * Activatable is the caller's handle on that stream.
     */
    Activatable requestSSE(String url, Map<String, String> headers, Object params, ChatEventHandler resultListener);

    <T> void requestSync(Call<HttpResult<T>> call, Option option, OnResultListener<HttpResult<T>> resultListener);

    void showErrorDialog(ErrorInfo errorInfo, String message);
}
