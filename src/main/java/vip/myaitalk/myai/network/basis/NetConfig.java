/*
 * Holds the tunable settings for the HTTP client: timeouts, thread-pool sizes, connection
 * keep-alive, cache size, idle connection limit, DNS switch and logging level. The constructor
 * resizes the thread pools from the CPU core count and sets logging and the global APIClient.DEBUG
 * flag from the build environment.
 */
package vip.myaitalk.myai.network.basis;

import androidx.annotation.Keep;

import app.env.AppEnvironment;

import okhttp3.logging.HttpLoggingInterceptor;

import config.AppConf;

import vip.myaitalk.myai.network.client.APIClient;

import logging.Logger2;

/**
 * 网络配置
 */
@Keep
public final class NetConfig {

    /**
     * 请求全过程超时
     */
    public int callTimeout = 35;
    /**
     * 连接超时
     */
    public int connectTimeout = 35;
    /**
     * 最大处理核心数量
     */
    public int mCorePoolSize = 4;
    /**
     * 可以被扩展到支持的最大线程数
     */
    public int mMaximumPoolSize = 6;
    /**
     * 长链接保持时长
     */
    public long mKeepAliveDuration = 3L;
    /**
     * 线程空闲后的存活时长
     */
    public long mKeepAliveTime = 60L;
    /**
     * 缓存大小
     */
    public long mCacheSize = 500L;
    /**
     * 最大空闲连接数
     */
    public int mMaxIdleConnections = 5;
    public boolean enableDNS = true;
    /**
     * logging
     * HttpLoggingInterceptor.Level.BODY
     */
    public HttpLoggingInterceptor.Level logging = HttpLoggingInterceptor.Level.BODY;
    public int readTimeout = 35;
    public int writeTimeout = 35;

    /**
     * The core and maximum pool defaults declared above are always replaced here.
     */
    public NetConfig() {
        int cpuCoreCount = Runtime.getRuntime().availableProcessors();
        // Both sizes have a floor: with 4 cores the core pool is max(8, 6) = 8 and the maximum is
        // max(16, 8) = 16, while with 2 cores they are 6 and 8.
        this.mCorePoolSize = Math.max(cpuCoreCount * 2, 6);
        this.mMaximumPoolSize = Math.max(cpuCoreCount * 4, 8);
        // A production build sets logging to null and turns APIClient debug output off. Outside
        // production, DEBUG is switched on only when AppConf.debug is set; otherwise it keeps its
        // current value.
        if (AppEnvironment.isPro()) {
            this.logging = null;
            APIClient.DEBUG = false;
        } else if (AppConf.debug) {
            APIClient.DEBUG = true;
        }
        Logger2.info("NetConfig", "cpuCoreCount=", cpuCoreCount);
    }
}
