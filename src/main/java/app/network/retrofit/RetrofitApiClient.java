/*
 * Routes app network calls through Retrofit. Each build method creates a new Retrofit from the
 * environment's base URL or a given one, using the OkHttp client from getOkHttpClient and the Gson
 * from getGson. Rx requests subscribe on the IO scheduler and hand results to RequestObserver or
 * DownloadObserver on the main thread, while requestSync executes a Call on the caller's thread.
 * getErrorText turns a failure into a report headed by environmentInfo, or into an empty string
 * when the error should not be shown.
 */
package app.network.retrofit;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.env.AppEnvironment;

import io.reactivex.Observable;

import observers.DownloadObserver;
import observers.RequestObserver;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import config.AppConf;
import time.TimeUtil;

import vip.myaitalk.myai.network.basis.Option;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.error.ErrorFormat;
import vip.myaitalk.myai.network.error.ErrorInfo;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.result.HttpResult;

/**
 * Retrofit请求
 */
public abstract class RetrofitApiClient extends APIClient {

    //拼接环境、时间和版本信息,作为错误信息的头部
    public String environmentInfo() {
        // Each field sits on its own line and the text ends with a blank line, so getErrorText can
        // append its url, code or message sections directly after it.
        StringBuffer buffer=new StringBuffer();
        buffer.append("环境: ");
        buffer.append(AppEnvironment.getEnv());
        buffer.append("\n");
        buffer.append("当前时间: ");
        buffer.append(TimeUtil.currentTime());
        buffer.append("\n");
        buffer.append("版本名: ");
        buffer.append(AppConf.versionName);
        buffer.append("\n");
        buffer.append("版本码: ");
        buffer.append(AppConf.versionCode);
        buffer.append("\n");
        buffer.append("发生错误:\n\n");
        return buffer.toString();
    }

    @Override
    public Retrofit newRetrofitNoRxJava() {
        return buildNoRxJava(AppEnvironment.getBaseUrl());
    }

    @Override
    public Retrofit newRxJavaRetrofit() {
        return buildRxJava(AppEnvironment.getBaseUrl());
    }

    @Override
    public <T> T buildNoRxJavaApi(Class<T> clz) {
        return newRetrofitNoRxJava().create(clz);
    }

    @Override
    public <T> T buildNoRxJavaApi(Class<T> clz, String baseUrl) {
        // Uses the given base URL instead of the environment's; Retrofit rejects a base URL whose
        // path does not end in a slash.
        return buildNoRxJava(baseUrl).create(clz);
    }

    @Override
    public Retrofit buildNoRxJava(String baseUrl){
        // With no call adapter, interface methods must return Retrofit Call types, which
        // requestSync then executes.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
    }

    @Override
    public <T> T buildRxApi(Class<T> clz) {
        return newRxJavaRetrofit().create(clz);
    }

    @Override
    public <T> T buildRxApi(Class<T> clz, String baseUrl) {
        return buildRxJava(baseUrl).create(clz);
    }

    @Override
    public Retrofit buildRxJava(String baseUrl){
        // The RxJava2 adapter lets interface methods return Observable, the type that request,
        // requestCustom and download consume.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Override
    public <T> void requestSync(Call<HttpResult<T>> call, Option option, OnResultListener<HttpResult<T>> resultListener) {
        try {
            // Blocks the calling thread until the response arrives, so this must not run on the
            // Android main thread.
            Response<HttpResult<T>> response = call.execute();
            if(response.isSuccessful()){
                // Any 2xx status counts as success here; interpreting the body, which may be null,
                // is left to callResult.
                callResult(response.body(), option, resultListener);
            }else {
                // For a non-2xx status, the code and reason phrase become an ErrorInfo, which is
                // shown in a dialog unless the option is muted and then passed to onFail when a
                // listener exists.
                ErrorInfo error=ErrorFormat.parseError(response.code(), response.message());
                if(!Option.isMute(option)){
                    showErrorDialog(error,null);
                }
                if(resultListener!=null)resultListener.onFail(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Catches network failures from execute and also anything thrown by callResult or the
            // listener, since both run inside the try.
            callError(e, option, resultListener);
        }
    }

    @Override
    public <T> void request(Observable<HttpResult<T>> call, Option option, OnResultListener<HttpResult<T>> resultListener) {
        // The network work runs on the IO scheduler, and RequestObserver receives the results on
        // the Android main thread, so listener callbacks can touch views.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(resultListener,option));
    }

    @Override
    public <T> void request(Observable<HttpResult<T>> call, OnResultListener<HttpResult<T>> resultListener) {
        request(call, null, resultListener);
    }

    @Override
    public <T> void requestCustom(Observable<T> apiCall, OnResultListener<T> resultListener) {
        // Unlike request, this passes a default built Option rather than null, and the result is
        // not wrapped in HttpResult.
        apiCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(resultListener,new Option.Builder().build()));
    }

    @Override
    public <T> void download(Observable<T> apiCall, Option option, OnResultListener<T> resultListener) {
        apiCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadObserver<T>(resultListener,option));
    }

    @Override
    public String getErrorText(Throwable error) {
        // Timeouts and unknown hosts return an empty string before any other check, so no report
        // is built for them.
        if(error instanceof SocketTimeoutException)return "";//超时不处理
        if(error instanceof UnknownHostException)return "";//无网不处理
        if(AppEnvironment.isPro()&&!AppConf.debug){//正式环境且非debug时直接返回空
            return "";
        }
        StringBuffer buffer=new StringBuffer();
        if(error instanceof HttpException){
            buffer.append(environmentInfo());//添加环境等信息
            HttpException httpException=(HttpException) error;
            int code = httpException.code();
            if(code!=200){
                String message = httpException.getMessage();//先取message
                String url = null;
                Response response = httpException.response();
                if (response != null) {//response不为空
                    try {//尝试取errorBody中的内容
                        // Message precedence is the error body text first, then the exception
                        // message if reading the body fails, then the raw response's reason phrase
                        // if the message is still empty.
                        message = response.errorBody().string();
                    } catch (IOException e) {//读取失败时保留原message
                        e.printStackTrace();
                    }
                    okhttp3.Response rawResponse = response.raw();
                    if (rawResponse != null) {
                        Request request = rawResponse.request();
                        if (request != null) {
                            url = request.url().toString();
                        }
                        if (TextUtils.isEmpty(message)) message = rawResponse.message();
                    }
                    if (!TextUtils.isEmpty(url)) {//url不为空
                        // A request outside the configured base URL ends the report right after
                        // the header, with no url, code or message sections.
                        if (!AppEnvironment.startsWithBaseUrl(url)) {
                            //不是指定url的就不处理
                            return buffer.toString();
                        }
                        buffer.append("url:\n");
                        buffer.append(url);
                        buffer.append("\n\n>>\n");
                    }
                }
                // Example: a 500 from a base-URL endpoint yields the header, then "url:" with the
                // URL, "code: 500" and "message:" with the body, each section closed by a blank
                // line and ">>".
                buffer.append("code: ");
                buffer.append(httpException.code());
                buffer.append("\n\n>>\n");
                buffer.append("message:\n");
                buffer.append(message);
                buffer.append("\n\n>>\n");
            }
        }else if(error!=null){
            // Any other throwable gets the header plus its message, which falls back to the stack
            // trace text and then to the fixed unknown-error text when both are empty.
            buffer.append(environmentInfo());//添加环境等信息
            String errorText=error.getMessage();
            if(TextUtils.isEmpty(errorText)){
                errorText=Log.getStackTraceString(error);
            }
            if(TextUtils.isEmpty(errorText))errorText="未知错误!!!";
            buffer.append(errorText);
            buffer.append("\n\n>>\n");
        }
        // A null error leaves the buffer empty, so the result is an empty string.
        return buffer.toString();
    }

}
