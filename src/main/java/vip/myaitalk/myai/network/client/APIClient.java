/*
 * Abstract base for the app's HTTP client, kept as one process-wide singleton. The singleton is
 * either the default OkHttpClientImpl, created lazily, or a subclass registered earlier through
 * install. It keeps ordinary and network interceptor lists, a lazily created Gson, a body
 * interceptor and an error listener, and leaves the Retrofit and OkHttp construction to
 * subclasses. Register through install and add interceptors before the subclass builds its client.
 */
package vip.myaitalk.myai.network.client;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.download.DownloadController;
import app.download.Downloader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.retrofit.OkHttpClientImpl;

import java.util.ArrayList;
import java.util.List;

import clientinterceptor.OnCreateClientInterceptor;

import config.AppConf;

import resultpart.ResultPart;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import token.UserTokenInterface;

import upload.UploadInterface;

import retrofit2.Retrofit;

import vip.myaitalk.myai.network.basis.APIEvent;
import vip.myaitalk.myai.network.basis.NetConfig;
import vip.myaitalk.myai.network.interceptor.BodyInterceptor;
import vip.myaitalk.myai.network.listener.OnErrorListener;
import vip.myaitalk.myai.network.result.HttpResult;

import logging.Logger2;

/**
 * 请求接口基类
 */
@Keep
public abstract class APIClient implements APIEvent {
    /**
     * 显示调试日志
     */
    public static boolean DEBUG = true;
    /**
     * 统一的Log Tag
     */
    public static String TAG = "HttpClient";
    /**
     * Static, so one token interceptor is shared no matter which instance is installed.
     */
    private static Interceptor mTokenInterceptor = null;
    private static UserTokenInterface mUserTokenInterface;

    /**
     * Volatile so that the double-checked locking in getInstance and install publishes a fully
     * built instance.
     */
    private static volatile APIClient mInstance = null;
    private BodyInterceptor mBodyInterceptor;
    private OnErrorListener mOnFFErrorListener;
    private List<Interceptor> mInterceptorList;
    private List<Interceptor> mNetworkInterceptorList;
    private Gson mGson;
    private OnCreateClientInterceptor mOnCreateClientInterceptor;
    private ResultPart mResultPart;

    /**
     * 构建HttpClient实体
     */
    public APIClient() {
        // Every construction overwrites the static DEBUG flag, including any value NetConfig set
        // earlier.
        DEBUG = AppConf.debug;
    }

    /**
     * Uses getInstance, so it creates the default client if none exists yet; a null result throws.
     */
    public static String formatMessage(HttpResult<?> result) {
        return getInstance().formatMessage(result.getMessage());
    }

    /**
     * Falls back to OkHttpClientImpl when install was not called first.
     */
    public static APIClient getInstance() {
        if (mInstance == null) {
            synchronized (APIClient.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientImpl();
                }
            }
        }
        return mInstance;
    }

    public static Interceptor getTokenInterceptor() {
        return mTokenInterceptor;
    }

    public static UserTokenInterface getUserTokenInterface() {
        return null;
    }

    /**
     * Has an effect only while no instance exists: after getInstance has run, or with a null
     * class, it does nothing. The class needs an accessible no-argument constructor; reflection
     * failures are rethrown as RuntimeException.
     */
    public static void install(Class<? extends APIClient> cls) {
        if (mInstance == null) {
            synchronized (APIClient.class) {
                if (mInstance == null && cls != null) {
                    try {
                        mInstance = cls.newInstance();
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    public static void setTokenInterceptor(Interceptor interceptor) {
        mTokenInterceptor = interceptor;
    }

    public static void setUserTokenInterface(UserTokenInterface userTokenInterface) {
    }

    /**
     * Calls destroy and then clears the singleton, so the next getInstance builds a fresh default
     * client.
     */
    public static void unInstance() {
        if (mInstance != null) {
            mInstance.destroy();
            mInstance = null;
        }
    }

    /**
     * Creates the list on first use and allows duplicates. A null interceptor throws at the
     * logging call before anything is added.
     */
    public final APIClient addInterceptor(Interceptor interceptor) {
        Logger2.debug(TAG, "addInterceptor-->", interceptor.getClass().getSimpleName());
        if (this.mInterceptorList == null) {
            this.mInterceptorList = new ArrayList();
        }
        this.mInterceptorList.add(interceptor);
        return this;
    }

    public final APIClient addNetworkInterceptor(Interceptor interceptor) {
        Logger2.debug(TAG, "addNetworkInterceptor-->", interceptor.getClass().getSimpleName());
        if (this.mNetworkInterceptorList == null) {
            this.mNetworkInterceptorList = new ArrayList();
        }
        this.mNetworkInterceptorList.add(interceptor);
        return this;
    }

    public abstract Retrofit buildNoRxJava(String str);

    public abstract <T> T buildNoRxJavaApi(Class<T> cls);

    public abstract <T> T buildNoRxJavaApi(Class<T> cls, String str);

    public abstract void buildOkHttpClient();

    public abstract <T> T buildRxApi(Class<T> cls);

    public abstract <T> T buildRxApi(Class<T> cls, String str);

    public abstract Retrofit buildRxJava(String str);

    /**
     * Creates Gson only when none is set, with dates in the "yyyy-MM-dd HH:mm:ss" pattern; after
     * setGson(null) the next getGson builds it again.
     */
    public void checkGson() {
        if (this.mGson == null) {
            this.mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
    }

    /**
     * Empties the list but keeps the list object, so the getter then returns an empty list rather
     * than null.
     */
    public final void clearInterceptors() {
        if (this.mInterceptorList != null) {
            this.mInterceptorList.clear();
        }
    }
    public final void clearNetworkInterceptors() {
        if (this.mNetworkInterceptorList != null) {
            this.mNetworkInterceptorList.clear();
        }
    }

    @Override
    public DownloadController createDownloader(int retry, String save) {
        return new Downloader(retry, save);
    }

    public void destroy() {
        Logger2.trace(TAG, "destroy");
    }

    public abstract String formatMessage(String str);

    public final BodyInterceptor getBodyInterceptor() {
        return this.mBodyInterceptor;
    }

    public abstract NetConfig getConfig();

    public abstract String getErrorText(Throwable th);

    public final Gson getGson() {
        checkGson();
        return this.mGson;
    }

    /**
     * Returns the live list, not a copy. It is null if no interceptor was ever added, so callers
     * must handle null.
     */
    public final List<Interceptor> getInterceptorList() {
        return this.mInterceptorList;
    }

    public final List<Interceptor> getNetworkInterceptorList() {
        return this.mNetworkInterceptorList;
    }

    public abstract OkHttpClient getOkHttpClient();

    public final OnCreateClientInterceptor getOnCreateClientInterceptor() {
        return null;
    }

    public final ResultPart getResultPart() {
        return null;
    }

    public abstract UploadInterface getUploadInterface();

    /**
     * A substring check on the message text: it is true whenever "UnknownHostException" appears
     * anywhere, and false for null or empty input.
     */
    public boolean isUnknownHostException(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        return message.indexOf("UnknownHostException") > -1 ? true : false;
    }

    public abstract Retrofit newRetrofitNoRxJava();

    public abstract Retrofit newRxJavaRetrofit();

    /**
     * Removes only the first element equal to the argument.
     */
    public final APIClient removeInterceptor(Interceptor interceptor) {
        if (this.mInterceptorList != null) {
            this.mInterceptorList.remove(interceptor);
        }
        return this;
    }

    /**
     * Does nothing if no error listener is set. Note that the listener receives the arguments in a
     * different order: message, code, url.
     */
    public final void sendError(int code, String url, String message) {
        if (this.mOnFFErrorListener != null) {
            this.mOnFFErrorListener.onError(message, code, url);
        }
    }

    public final void setBodyInterceptor(BodyInterceptor interceptor) {
        this.mBodyInterceptor = interceptor;
    }

    public abstract APIClient setConfig(NetConfig netConfig);

    public final void setGson(Gson gson) {
        this.mGson = gson;
    }

    public final void setOnCreateClientInterceptor(OnCreateClientInterceptor onCreateClientInterceptor) {
    }

    public final void setOnYMErrorListener(OnErrorListener onYMErrorListener) {
        this.mOnFFErrorListener = onYMErrorListener;
    }

    public final APIClient setResultPart(ResultPart action1) {
        return this;
    }
}
