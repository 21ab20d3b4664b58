/*
 * Tracks the app's activities and, once the user accepts the privacy policy, starts the
 * third-party and app services in a fixed order. onPrivacyAccepted sets privacyAgreed first and
 * stores the agreement. It then starts analytics and push. Only when isTracking reports agreement
 * does it go on to set up remote config, networking, logging, the database, home links and
 * downloads, and post device-id and config refresh work to AppState.dispatcher. finish and
 * setHomeEnabled close tracked activities except those ActivityKeeper keeps, and handlePushOpened
 * reuses setHomeEnabled(false) to bring the home page up.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ut.device.UTDevice;

import activity.ActivityKeeper;
import app.adaption.AdaptionUtils;
import app.adaption.ScreenAdaption;
import app.AppState;
import channel.ChannelProvider;
import config.PreferenceListener;
import config.RemoteConfig;
import app.db.DatabaseHelper;
import device.DeviceIdConverter;
import download.DownloadDispatcher;
import app.env.AppEnvironment;
import chat.history.HistoryDao;
import app.log.LogManager;
import logging.Logger2;
import app.page.ActivityPageTracker;
import privacy.PrivacyState;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnSQLite;
import web.HomeLinkCache;

import java.util.ArrayList;

import vip.myaitalk.myai.app.HomeActivity;
import vip.myaitalk.myai.network.basis.NetConfig;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.plugin.AuthJsPlugin;
import vip.myaitalk.myai.push.ali.AliPushKit;
import vip.myaitalk.myai.push.basis.Push;

/**
 * Activity的生命周期，同时对activity 进行提供管理
 */
public class AppPageLifecycle extends ActivityPageTracker {

    /**
     * Set before any SDK call, so onPrivacyAccepted initializes at most once per instance, and calls
     * made during or after initialization return immediately.
     */
    public boolean privacyAgreed = false;
    /**
     * Null until the task posted in onPrivacyAccepted converts the device identifier, so
     * getDeviceId returns null before consent and until that task has run.
     */
    public String deviceId;

    @Override
    public boolean isTracking() {
        // Reads PrivacyState on each call instead of the privacyAgreed field, so the two can
        // differ.
        return PrivacyState.isAgreed(AppState.getContext());
    }

    @Override
    public void handlePushOpened() {
        // With false, no activity is finished and hasHomeActivity stays false, so HomeActivity is
        // started whenever currentActivity is set, even if a home page is already open.
        setHomeEnabled(false);
    }

    /**
     * 和当前已有activity比较，不是这个activity就finish
     *
     * @param currentActivity 保留的activity
     */
    @Override
    public void finish(Activity currentActivity) {
        Logger2.log("AppPageLifecycle", "closeAllActivity");
        // Iterates over a copy because finishing activities can change the tracked list during the
        // loop; activities that ActivityKeeper keeps survive, as does currentActivity.
        for (Activity activity : new ArrayList<>(getActivities())) {
            if (currentActivity != activity) {
                if (!ActivityKeeper.shouldKeep(activity)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 同意隐私协议后初始化各项服务，只执行一次
     */
    @Override
    public void onPrivacyAccepted() {
        if (privacyAgreed) {
            return;
        }
        privacyAgreed = true;
        Logger2.log("AppPageLifecycle", "agreePrivacyAgreement");
        // The agreement is stored before any SDK call and before the isTracking check that gates
        // the rest of the setup.
        PrivacyState.agree(AppState.getContext());
        // 隐私政策后才开始第三方sdk初始化
        UMConfigure.init(AppState.getContext(), null, null, 1, "");// 友盟统计
        // AliPushKit is installed only when no push implementation is set up yet; initPush runs in
        // either case.
        if (!Push.checkInit()) { // 推送初始化
            Push.install(AliPushKit.class);
        }
        Push.getInstance().initPush(AppState.application);
        if (isTracking()) {
            RemoteConfig.init(AppState.getContext());
            ChannelProvider.getInstance().request(null);
            Push.getInstance().registerPush(AppState.application);
            com.bumptech.glide.Glide.get(AppState.getContext());
            NetConfig netConfig = new NetConfig();
            // DNS is enabled for every channel except the machine channel reported by
            // AdaptionUtils.
            netConfig.enableDNS = !AdaptionUtils.isMachineChannel();
            APIClient.getInstance().setConfig(netConfig);
            LogManager.startLogger(true);
            // Falls back to the built-in default when remote config has no BASE_URL value.
            String base_url = RemoteConfig.getInstance().getString("BASE_URL", "https://api-ws.example");
            // The history table has to be registered before createMissingTables so that it is
            // among the tables created.
            DatabaseHelper.getInstance().registerTable(HistoryDao.getInstance());
            DatabaseHelper.getInstance().createMissingTables();
            AppEnvironment.setBaseUrl(base_url);
            // On each remote config change, both home links, either of which may be the null
            // default, are added to HomeLinkCache and then applied together.
            RemoteConfig.getInstance().addListener(new PreferenceListener() {
                @Override
                public void onChanged() {// 配置h5 的基础链接
                    String networkLink = RemoteConfig.getInstance().getString("config_h5_home_link", null);
                    String buildInLink = RemoteConfig.getInstance().getString("config_h5_home_compat_link", null);
                    HomeLinkCache.getInstance().add(networkLink);
                    HomeLinkCache.getInstance().add(buildInLink);
                    HomeLinkCache.getInstance().apply();
                }
            });
            // Deferred to AppState.dispatcher, so deviceId and the refreshed config are not ready
            // when this method returns; the listener above is registered before this task can run.
            AppState.dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    AppPageLifecycle.this.deviceId = DeviceIdConverter.convert(UTDevice.getUtdid(AppState.getContext()));
                    RemoteConfig.getInstance().refresh();
                    HomeLinkCache.getInstance().load();
                    ScreenAdaption.getInstance().prepare();
                }
            });
            // Download tasks keep their breakpoint state in SQLite; the dispatcher instance must
            // be set before its task queue is started.
            DownloadDispatcher.setInstance(new DownloadDispatcher.Builder(AppState.getContext()).setTaskState(new BreakpointStoreOnSQLite(AppState.getContext())).build());
            DownloadDispatcher.getInstance().getTaskQueue().start();
        }
        String uid = AuthJsPlugin.getUserId();// 统计用户登录状态
        // TextUtils.isEmpty treats a null id and an empty id alike, so both report the user as
        // signed off.
        if (TextUtils.isEmpty(uid)) {
            MobclickAgent.onProfileSignOff();
        } else {
            MobclickAgent.onProfileSignIn(uid);
        }
    }

    @Override
    public void setHomeEnabled(boolean enabled) {
        boolean hasHomeActivity = false;
        if (enabled) {
            // With enabled true, every tracked activity that ActivityKeeper does not keep is
            // finished, currentActivity included, except HomeActivity instances. For example, with
            // Home and A open only A closes and nothing starts; with A and B open both close and
            // HomeActivity is launched.
            for (Activity activity : new ArrayList<>(getActivities())) {
                if (!ActivityKeeper.shouldKeep(activity)) {
                    if (activity instanceof HomeActivity) {// 主页不关闭
                        hasHomeActivity = true;
                    } else {
                        activity.finish();
                    }
                }
            }
        }
        // Runs for both true and false; without a current activity nothing is started.
        if (currentActivity != null && !hasHomeActivity) {// 没有主页时打开主页
            Intent intent = new Intent(currentActivity, HomeActivity.class);
            currentActivity.startActivity(intent);
        }
    }
}
