package vip.myaitalk.myai.app;

import app.AppState;
import app.env.AppEnvironment;
import app.lifecycle.AppPageLifecycle;
import app.network.retrofit.OkHttpClientImpl;
import app.page.PageTracker;
import app.toast.ToastManager;
import com.talbeno.jsplugin.plugin.RuntimeJsPlugin;
import com.talbeno.litepack.app.SkyApplication;
import config.AppConf;
import jsbridge.PluginRegistry;
import privacy.PrivacyState;
import storage.StorageProvider;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.plugin.AuthJsPlugin;
import vip.myaitalk.myai.plugin.PayJsPlugin;
import vip.myaitalk.myai.plugin.RouteJsPlugin;
import vip.myaitalk.myai.plugin.ShareJsPlugin;

/**
 * The app: its settings (AppConf from assets/app.properties, with the environment ENV), the
 * activity tracker and the post-consent init (AppPageLifecycle), the HTTP client, the JS plugins
 * of the hybrid pages and the storage folders.
 */
public class MyAiApplication extends SkyApplication {

    /** Read once in onAppEnv, which runs before buildAppConf. */
    private AppConf conf;

    @Override
    public PageTracker buildAppInterface() {
        return new AppPageLifecycle();
    }

    @Override
    public AppConf buildAppConf() {
        return conf;
    }

    @Override
    public void onAppEnv() {
        conf = new AppConf(this);
        AppEnvironment.setEnv(conf.getString("ENV", AppEnvironment.getEnv()));
        StorageProvider.init(this);
        ToastManager.init(this);
        APIClient.install(OkHttpClientImpl.class);
        PluginRegistry registry = PluginRegistry.getInstance();
        registry.register("runtime", RuntimeJsPlugin.class);
        registry.register("route", RouteJsPlugin.class);
        registry.register("auth", AuthJsPlugin.class);
        registry.register("pay", PayJsPlugin.class);
        registry.register("share", ShareJsPlugin.class);
    }

    /**
     * Push and the other SDKs start only after the privacy consent; on a launch after the one
     * where it was given, they start here.
     */
    @Override
    public void initMainPushKit() {
        if (PrivacyState.isAgreed(this)) {
            AppState.helper.onPrivacyAccepted();
        }
    }
}
