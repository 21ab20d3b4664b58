/*
 * Startup base class that runs a fixed sequence. First it calls the onCreateAfter hook, then
 * logging, then picks a branch by whether this is the main process. In the main process,
 * onLitePack runs onAppEnv, builds one PageTracker, builds an AppState from the subclass's
 * AppConf, this Application and that tracker, and then registers the tracker for activity
 * lifecycle events. Other processes do the same setup without that registration. Each branch then
 * calls its own push hook, and both hooks are empty here.
 */
package com.talbeno.litepack.app;

import android.app.Application;

import config.AppConf;

import logging.Logger2;

import process.ProcessUtils;

import app.page.PageTracker;

import app.AppState;

/**
 * 你的应用程序继承此类，处理 Application 初始化工作
 *
 */
public abstract class SkyApplication extends Application {
    public abstract PageTracker buildAppInterface();

    public abstract AppConf buildAppConf();

    //应用初始化
    public abstract void onAppEnv();

    @Override
    public void onCreate() {
        super.onCreate();
        // Despite its name, this hook runs before the process check and logging, so an override
        // runs before any AppState is built.
        onCreateAfter();
        //主进程/子进程加载
        boolean mainProcess = ProcessUtils.isMainProcess(this);
        //日志
        onLogger();
        if (mainProcess) {
            onLitePack();
            //主进程中
            initMainPushKit();
        } else {
            onLitePackLow();
            initChannelPushKit();
        }
    }

    public void onCreateAfter() {
    }

    public void onLogger() {
        Logger2.log("SkyApplication", "onCreate");
    }

    public void onLitePack() {
        Logger2.log("SkyApplication", "onLitePack");
        //初始化功能模块
        onAppEnv();
        // The same tracker goes to AppState and to registerActivityLifecycleCallbacks, so
        // PageTracker must be an ActivityLifecycleCallbacks.
        PageTracker appInterface = buildAppInterface();
        //初始化配置、数据构建
        new AppState.Builder()
                //业务方继承的配置
                .setFactory(buildAppConf())
                //你的Application
                .setApplication(this)
                .setHelper(appInterface)
                .build();
        //注册 Activity 生命周期回调
        registerActivityLifecycleCallbacks(appInterface);
    }

    public void onLitePackLow() {
        Logger2.log("SkyApplication", "onLitePackLow");
        //初始化功能模块
        onAppEnv();
        // Without lifecycle registration here, the tracker gets no activity events in non-main
        // processes.
        PageTracker appInterface = buildAppInterface();
        //初始化配置、数据构建
        new AppState.Builder()
                //业务方继承的配置
                .setFactory(buildAppConf())
                //你的Application
                .setApplication(this)
                .setHelper(appInterface)
                .build();
    }

    /**
     * 初始化推送
     */
    public void initMainPushKit() {

    }

    /**
     * 初始化渠道推送
     */
    public void initChannelPushKit() {

    }
}
