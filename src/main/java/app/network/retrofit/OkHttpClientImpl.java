/*
 * Builds and caches one OkHttp client from a NetConfig, then uses it for API calls and server-sent
 * event streams, and routes results and errors to listeners, dialogs or toasts. createClient reads
 * the config and sets timeouts, a custom dispatcher thread pool, a connection pool, a proxy,
 * optional DNS, a User-Agent rewrite and the chain of interceptors, and buildOkHttpClient keeps
 * the result in okHttpClient. Because the client is built once and then reused, setConfig must be
 * called before the first getOkHttpClient or requestSSE to have any effect. callError and
 * callResult hand outcomes to an OnResultListener, and showErrorDialog and formatMessage turn
 * error details into text for the user based on the environment.
 */
package app.network.retrofit;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSources;

import app.AppState;
import sse.Activatable;
import config.AppConf;
import app.dialog.SimpleDialogBuilder;
import app.env.AppEnvironment;
import logging.Logger2;
import app.network.cookie.CookieJarImpl;
import app.network.dns.DnsProvider;
import app.network.interceptor.CommonHeaderInterceptor;
import event.ChatEventHandler;
import app.network.sse.Guard;
import upload.UploadInterface;
import app.toast.ToastManager;
import app.util.CollectionUtils;
import text.StringUtils;

import vip.myaitalk.myai.network.basis.NetConfig;
import vip.myaitalk.myai.network.basis.Option;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.error.ErrorFormat;
import vip.myaitalk.myai.network.error.ErrorInfo;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.result.HttpResult;

/**
 * Description OkHttpClient封装
 */
public class OkHttpClientImpl extends RetrofitApiClient {

    /**
     * Cached client, created lazily by buildOkHttpClient and then reused, so config changes after
     * the first build are not applied to it.
     */
    public OkHttpClient okHttpClient;

    /**
     * Set on every createClient call; the User-Agent interceptor reads this field on each request,
     * so it always sends the latest value.
     */
    public String userAgent;

    /**
     * May be null until createClient runs, which then stores a default NetConfig here.
     */
    public NetConfig config;

    public OkHttpClientImpl() {
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Builds the client only on the first call; later calls return the cached instance.
        buildOkHttpClient();
        return okHttpClient;
    }

    @Override
    public NetConfig getConfig() {
        return config;
    }

    @Override
    public APIClient setConfig(NetConfig config) {
        this.config = config;
        Logger2.d( TAG, "setConfig" );
        return this;
    }

    @Override
    public UploadInterface getUploadInterface() {
        return null;
    }

    @Override
    public void onInspector(OkHttpClient.Builder builder) {
        // Hook called by createClient after the base builder setup; delegates to
        // disableSslVerification, which sets the proxy again as well.
        disableSslVerification(builder);
    }

    @Override
    public void buildOkHttpClient() {
        // The null check runs outside the lock, while createClient itself is synchronized.
        if (okHttpClient == null) {
            Logger2.d( TAG, "buildOkHttpClient" );
            OkHttpClient httpClient = createClient();
            okHttpClient = httpClient;
        }
    }

    public final synchronized OkHttpClient createClient() {
        Logger2.d( TAG, "createClient" );

        // A missing config falls back to NetConfig defaults, and the default is kept, so getConfig
        // returns it afterwards.
        if (config == null) {
            config = new NetConfig();
        }
        Logger2.d( TAG, "---config-----" );
        Logger2.debugWithValue( TAG, "connectTimeout: ", config.connectTimeout );
        Logger2.debugWithValue( TAG, "readTimeout: ", config.readTimeout );
        Logger2.debugWithValue( TAG, "writeTimeout: ", config.writeTimeout );

        // A missing token interface is reported through sendError with code 3, but building goes
        // on without it.
        if (APIClient.getUserTokenInterface() == null) {
            Logger2.error( TAG, "UserTokenInterface Empty!!!" );
            APIClient.getInstance().sendError( 3, "UserTokenInterface Empty!!!",
                    "UserTokenInterface Empty");
        }

        //设置UserAgent
        userAgent = getDefaultUserAgent();
        // The app part is appended only when a default agent was found; if the default is empty or
        // null, userAgent stays empty and the interceptor leaves requests unchanged.
        String appAgentString = getAppUserAgent();
        if (!TextUtils.isEmpty( userAgent )) {
            userAgent = StringUtils.concat( userAgent, appAgentString );
        }

        //设置线程池，用来控制请求规则
        ThreadPoolExecutor executor = new ThreadPoolExecutor(config.mCorePoolSize,
                config.mMaximumPoolSize, config.mKeepAliveTime,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                Util.threadFactory("OkHttp Dispatcher", false));

        // Application interceptors run in the order they are added: User-Agent rewrite, logging,
        // common headers, token, then custom ones, so the logger does not see headers added by the
        // later interceptors.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                //设置超时
                .connectTimeout( config.connectTimeout, TimeUnit.SECONDS )
                .readTimeout( config.readTimeout, TimeUnit.SECONDS )
                .writeTimeout( config.writeTimeout, TimeUnit.SECONDS )
                //禁用硬盘缓存
                .cache( null )
                //Cookie
                .cookieJar( new CookieJarImpl() )
                //自动重连
                .retryOnConnectionFailure( true )
                //这里我们修改client的dispatcher线程池中new Request请求后的获取线程规则
                //具体规则，看源码中executorService（）方法
                .dispatcher( new Dispatcher( executor ) )
                .proxy( createProxy() )
                .addInterceptor( new Interceptor() {
                    // Removing before adding leaves exactly one User-Agent header, whatever the
                    // caller or OkHttp put there.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        //User-Agent非空时替换请求头
                        Request request = TextUtils.isEmpty( userAgent )
                                ? chain.request()
                                : chain.request().newBuilder().removeHeader( "User-Agent" )
                                .addHeader( "User-Agent", userAgent ).build();
                        // Timeouts above are in seconds, while the connection pool keep-alive
                        // below is in minutes and the executor keep-alive is in seconds.
                        return chain.proceed( request );
                    }
                } )
                //设置连接池
                .connectionPool( new ConnectionPool( config.mMaxIdleConnections,
                        config.mKeepAliveDuration, TimeUnit.MINUTES ) );
        // Custom DNS replaces OkHttp's system resolver only when enableDNS is set.
        if (config.enableDNS)
            //使用httpdns
            httpBuilder.dns( DnsProvider.getDns() );
        //设置监视器
        onInspector( httpBuilder );

        //---------------add interceptor---------------
        Logger2.d( TAG, "---config-----" );
        //设置日志拦截
        HttpLoggingInterceptor.Level level = config.logging;
        // A null level adds no logging interceptor at all.
        if (level != null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel( level );
            httpBuilder.addInterceptor( loggingInterceptor );
            Logger2.debugWithValue( TAG, "loggingLevel: ", level );
        }
        //default header
        httpBuilder.addInterceptor( new CommonHeaderInterceptor() );
        //token 拦截器
        Interceptor tokenInterceptor = APIClient.getTokenInterceptor();
        if (null != tokenInterceptor) {
            httpBuilder.addInterceptor( tokenInterceptor );
        }
        // add custom interceptor
        List<Interceptor> interceptors = getInterceptorList();
        // Custom interceptors are added after the token interceptor, so they see its changes to
        // the request.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                httpBuilder.addInterceptor( interceptor );
            }
        }
        //add network interceptor
        List<Interceptor> networkInterceptors = getNetworkInterceptorList();
        // Network interceptors run per network attempt, after all application interceptors, and
        // also see retries and redirects.
        if (networkInterceptors != null) {
            for (Interceptor interceptor : networkInterceptors) {
                httpBuilder.addNetworkInterceptor( interceptor );
            }
        }

        getOnCreateClientInterceptor();

        return httpBuilder.build();
    }

    /**
     * Non-production builds take the HTTP proxy from the http.proxyHost and http.proxyPort system
     * properties; production always connects directly.
     */
    public final Proxy createProxy() {
        Proxy proxy = Proxy.NO_PROXY;
        if (!AppEnvironment.isPro()) {
            try {
                String proxyHost = System.getProperty( "http.proxyHost" );
                String strProxyPort = System.getProperty( "http.proxyPort" );

                // Both properties must be set; for example a port "8888" with a host gives an HTTP
                // proxy on port 8888.
                if (!TextUtils.isEmpty( proxyHost ) && !TextUtils.isEmpty( strProxyPort )) {
                    int proxyPort = Integer.parseInt( strProxyPort );
                    InetSocketAddress addr = new InetSocketAddress( proxyHost, proxyPort );

                    proxy = new Proxy( Proxy.Type.HTTP, addr );
                }
            } catch (Exception e) {
                // A port that is not a number throws here, and proxy stays NO_PROXY.
                e.printStackTrace();
            }
        }

        return proxy;
    }

    @Override
    public void callError(Throwable t, Option option, OnResultListener listener) {
        // A null throwable gives a null ErrorInfo, and the listener's onFail receives null in that
        // case.
        Logger2.d( TAG, "callError" );
        ErrorInfo errorInfo = null;
        if (t != null) {
            t.printStackTrace();
            errorInfo = ErrorFormat.parseException( t );
        }

        try {
            // The error dialog is tried only in debug mode and when the option is not muted;
            // showErrorDialog applies its own environment checks after that.
            if (DEBUG) {
                String error = APIClient.getInstance().getErrorText( t );

                if (!Option.isMute( option )) {
                    showErrorDialog( errorInfo, error );
                }
            }

            // 回调失败明细及最终
            if (listener != null) {
                // onFinish follows onFail here; if onFail throws, the catch below skips onFinish.
                listener.onFail( errorInfo );
                listener.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void callResult(HttpResult<T> uiResult, Option option, OnResultListener<HttpResult<T>> listener) {
        // A null result shows an error toast unless muted and returns without calling the
        // listener, so neither onSuccess nor any finish callback runs.
        if (uiResult == null) {

            if (!Option.isMute( option )) {
                ToastManager.showError( "" );
            }
            return;
        } else {

            getResultPart();
        }

        // 成功回调
        if (listener != null) {
            try {
                // Exceptions thrown by the listener are caught so they do not spread into the
                // caller.
                listener.onSuccess( uiResult );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getScreenInfo() {
        // Without an application context no display can be queried, so an empty string is
        // returned.
        Context context = AppState.getContext();
        if (context != null) {
            Display screenDisplay = ((WindowManager) context.getSystemService( Context.WINDOW_SERVICE ))
                    .getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            // getMetrics fills outMetrics with the default display's width and height in pixels.
            screenDisplay.getMetrics( outMetrics );

            //width height
            return StringUtils.join( "", outMetrics.widthPixels, "", outMetrics.heightPixels );
        }
        return "";
    }

    public final String getDefaultUserAgent() {
        String defaultUserAgent = "";

        try {
            // WebSettings can throw when no WebView is available; the fallback is the JVM
            // http.agent property, which may be null.
            defaultUserAgent = WebSettings.getDefaultUserAgent( AppState.getContext() );
        } catch (Exception e) {
            try {
                defaultUserAgent = System.getProperty( "http.agent" );
            } catch (Exception ex) {
                ex.printStackTrace();
                return defaultUserAgent;
            }
        }

        // A null agent makes length() throw here; the catch keeps the null, which callers treat as
        // empty through TextUtils.isEmpty.
        try {
            // 替换非可打印ASCII字符
            StringBuffer sb = new StringBuffer();
            for (int i = 0, length = defaultUserAgent.length(); i < length; i++) {
                char c = defaultUserAgent.charAt( i );
                // Keeps only printable ASCII (0x20 to 0x7E); OkHttp rejects header values with
                // other characters, which would make every request fail.
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append( String.format( "", (int) c ) );
                } else {
                    sb.append( c );
                }
            }
            defaultUserAgent = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultUserAgent;
    }

    /**
     * Applies the same proxy as createClient, then in non-production debug builds replaces the
     * builder's TLS socket factory and hostname verifier; any exception leaves the builder's TLS
     * defaults in place.
     */
    public final void disableSslVerification(OkHttpClient.Builder httpClientBuilder) {
        httpClientBuilder.proxy( createProxy() );

        // 非生产环境且调试模式下不校验SSL
        if (!AppEnvironment.isPro()
                && AppConf.debug) {
            try {
                // Create a trust manager that does not validate certificate chains
                final TrustManager[] trustAllCerts = new TrustManager[]{
                        new X509TrustManager() {
                            @Override
                            public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                                           String authType) {
                            }

                            @Override
                            public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                                           String authType) {
                            }

                            @Override
                            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                                return new X509Certificate[0];
                            }
                        }
                };

                // Install the all-trusting trust manager
                final SSLContext sslContext = SSLContext.getInstance( "SSL" );
                sslContext.init( null, trustAllCerts, new SecureRandom() );

                // Create an ssl socket factory with our all-trusting manager
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                httpClientBuilder.sslSocketFactory( sslSocketFactory, (X509TrustManager) trustAllCerts[0] );
                httpClientBuilder.hostnameVerifier( new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                } );
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Activatable requestSSE(String url, Map<String, String> headers, Object body
            , ChatEventHandler handler) {
        Logger2.d( TAG, "requestSSE" );

        Request.Builder requestBuilder;
        // An empty URL gives null instead of an Activatable, so callers must check the return
        // value.
        if (TextUtils.isEmpty( url )) {
            Logger2.d( TAG, "requestSSE url empty!!!" );
            return null;
        }
        // Relative paths are prefixed with the base URL; the "http" test also matches "https"
        // URLs.
        if (!url.startsWith( "http" )) {
            url = StringUtils.concat( AppEnvironment.getBaseUrl(), url );
        }

        // A body makes this a POST with Gson-serialized JSON; without a body the request is a GET.
        if (body != null) {
            String json = getGson().toJson( body );
            MediaType jsonMediaType = MediaType.get( "application/json; charset=utf-8" );
            RequestBody requestBody = RequestBody.create( jsonMediaType, json );
            requestBuilder = new Request.Builder()
                    .url( url )
                    .post( requestBody );
        } else {
            // GET方式
            requestBuilder = new Request.Builder().url( url );
        }

        // add header
        if (CollectionUtils.isNotEmpty( headers )) {
            Set<String> headerSet = headers.keySet();
            for (String key : headerSet) {
                String value = headers.get( key );
                // header() replaces any earlier value for the same name instead of adding a second
                // one.
                requestBuilder.header( key, value );
            }
        }

        // Uses the lazily built shared client, so SSE streams get the same interceptors, proxy and
        // timeouts as other calls.
        OkHttpClient client = getOkHttpClient();
        Request request = requestBuilder.build();
        EventSource.Factory factory = EventSources.createFactory( client );
        Guard guard = new Guard( handler );
        // The factory opens the stream right away, and Guard receives its events and passes them
        // to the handler.
        EventSource eventSource = factory.newEventSource( request, guard );
        // The holder keeps both the event source and the guard so the caller can control the
        // stream through the returned Activatable.
        EventSourceHolder holder = new EventSourceHolder( eventSource, guard );

        return holder;
    }

    // 格式化失败信息
    @Override
    public String formatMessage(String message) {
        if (TextUtils.isEmpty( message )) {
            return "";
        }

        String msg = message.toString();
        // Matches whole messages only; the token-expired case lists a variant with a trailing
        // space.
        switch (msg) {
            case "User token expired!":
            case "User token expired! ":
                return StringUtils.concat( "" );
            case "未找到token!":
                return StringUtils.concat( "" );
            case "BAD_GATEWAY":
                // Production gets a generic retry message, while other environments also get the
                // raw message.
                if (AppEnvironment.isPro()) {
                    return StringUtils.concat( "服务不可用，请稍后重试！" );
                } else {
                    //开发环境后端服务在发版。
                    return StringUtils.concat( "服务不可用，后端网关服务在发版，请稍后重试！错误: ", message );
                }
            default:
                break;
        }

        // Unknown-host messages are turned into an empty string.
        if (isUnknownHostException( msg )) {
            return "";
        }

        return msg;
    }

    @Override
    public String getAppUserAgent() {
        // The channel segment is added only when AppState.factory exists and has a non-empty
        // CHANNEL value.
        AppConf factory = AppState.factory;
        String channelAgent = "";
        if (factory != null) {
            String channel = factory.getString( "CHANNEL", "" );
            if (!TextUtils.isEmpty( channel )) {
                channelAgent = StringUtils.concat( ",channel=", channel );
            }
        }
        // Combines version name, version code, CPU ABI, screen size and channel into the app part
        // of the User-Agent.
        return StringUtils.join( "", AppConf.versionName, ""
                , AppConf.versionCode, ""
                , Build.CPU_ABI
                , getScreenInfo()
                , channelAgent
                , "" );
    }

    @Override
    public void showErrorDialog(ErrorInfo errorInfo, String errorType) {
        // Does nothing outside debug mode or when there is no error info.
        if (!DEBUG) {
            return;
        }
        if (errorInfo == null) {
            return;
        }

        // Builds the detail text from err and message, plus desc and errorType when they are not
        // empty, one per line.
        StringBuffer sb = new StringBuffer();
        sb.append( errorInfo.err );
        sb.append( "\n" );
        sb.append( errorInfo.message );
        sb.append( "\n" );
        if (!TextUtils.isEmpty( errorInfo.desc )) {
            sb.append( errorInfo.desc );
            sb.append( "\n" );
        }

        if (!TextUtils.isEmpty( errorType )) {
            sb.append( errorType );
            sb.append( "\n" );
        }

        String errorDetail = sb.toString();

        if (!TextUtils.isEmpty( errorDetail )) {
            // Details without "http" in them are ignored, so only errors that include a URL are
            // shown.
            if (!errorDetail.contains( "http" )) {
                return;
            }
            // Dev and SIT environments show a non-cancelable dialog on the current activity; if
            // there is no activity, or the error is an unknown-host error, a formatted toast is
            // shown.
            if (AppEnvironment.isDev()
                    || AppEnvironment.isSit()) {
                //show error
                Reference<Activity> activityRef = AppState.activityHelper.getCurrentActivity();
                if (activityRef != null && !isUnknownHostException( errorDetail )) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        SimpleDialogBuilder dialogBuilder = new SimpleDialogBuilder();
                        dialogBuilder.setTitle( "" );
                        dialogBuilder.setContent( errorDetail );
                        dialogBuilder.setCancelable( false );
                        dialogBuilder.setContentGravity( 3 );
                        dialogBuilder.setContentTextSize( 10 );
                        dialogBuilder.setCanceledOnTouchOutside( false );
                        dialogBuilder.show( activity );
                    } else {
                        errorDetail = APIClient.getInstance().formatMessage( errorDetail );
                        ToastManager.showInfo( errorDetail );
                    }
                } else {
                    errorDetail = APIClient.getInstance().formatMessage( errorDetail );
                    ToastManager.showInfo( errorDetail );
                }
            } else if (AppEnvironment.isUat()
                    && AppConf.debug) {
                errorDetail = APIClient.getInstance().formatMessage( errorDetail );
                ToastManager.showInfo( errorDetail );
            }
        } else {
            errorDetail = APIClient.getInstance().formatMessage( errorInfo.message );
            ToastManager.showInfo( errorDetail );
        }
    }
}
