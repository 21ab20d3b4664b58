/*
 * Maps navigation requests from a web page to native actions: opening an in-app web page,
 * re-enabling home, launching a WeChat mini program, scanning a QR code, or opening the system
 * browser. onCreate must run first, because it creates and registers the wxApiManager that the
 * mini-program route uses. Scanning passes through several steps: navigation calls
 * requestCameraScan, which asks for the camera permission and then calls scanQrCode. scanQrCode
 * lazily creates a ScanPlugin and starts its activity, and onActivityResult forwards the activity
 * result back to that ScanPlugin. The scanned text then goes either to the page or to
 * handleScanResult, which opens it in-app or offers to copy it, depending on a remote filter and
 * the environment. The static helpers reach the plugin's result builders and tag through an
 * instance.
 */
package vip.myaitalk.myai.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import wxpay.WXApiManager;

import app.AppState;
import app.env.AppEnvironment;
import app.toast.ToastManager;
import app.callback.ResultCallback;
import app.dialog.SimpleDialogBuilder;
import app.ui.dialogs.OnDialogButtonListener;
import model.ColorItem;
import dialog.PermissionRequest2;
import permission.util.PermissionUtils;
import config.RemoteConfig;
import app.util.CollectionUtils;
import util.DialogUtils;
import logging.Logger2;
import ui.ActivityUtils;

import com.talbeno.hybrid.app.AppTheWebActivity;
import com.talbeno.permission.basis.PermissionCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Arrays;
import java.util.List;

import jsbridge.JsCallback;
import jsbridge.JsPlugin;

import org.json.JSONObject;

import scan.ScanPlugin;

import vip.myaitalk.myai.R;
import vip.myaitalk.myai.network.compat.JSONCompat;

import wendu.dsbridge.CompletionHandler;

/**
 * <p>Info:</p>
 * <p>路由跳转JS插件</p>
 */
public class RouteJsPlugin extends JsPlugin {
    /**
     * Created lazily by ensureResultHandler on the first scan and reused for later scans; until
     * then onActivityResult forwards nothing.
     */
    public ScanPlugin activityResultHandler;
    /**
     * Assigned only in onCreate; if navigation reaches the miniProgram route before that, the
     * resulting NullPointerException is caught and answered as a failure with its message.
     */
    public WXApiManager wxApiManager;

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
        wxApiManager = WXApiManager.getInstance(context);
        wxApiManager.registerApp(AppState.factory.getConfig("WX_APPKEY"));
    }

    @JavascriptInterface
    public String finishApp(Object obj) {
        Logger2.info(tag, "finishApp");
        AppState.helper.finish(null);
        return buildSuccess();
    }

    @JavascriptInterface
    public String finishPage(Object obj) {
        Logger2.info(tag, "finishPage");
        Activity activity  = getActivity();
        if(!ActivityUtils.isUnavailable(activity)) {
            activity.finish();
        }
        return buildSuccess();
    }
    
    @JavascriptInterface
    public void navigation(Object obj, CompletionHandler<String> handler) {
        Logger2.info(tag, "navigation +++");

        boolean result = true;
        boolean shouldComplete = false;

        JSONObject params = (JSONObject) obj;
        boolean isFull = false;
        String msg = "ok";
        try {
            String module = params.getString("route");
            switch (module) {
                case "webview":
                    // The JSONCompat getters fall back to the given defaults, so only a missing or
                    // empty url makes this route fail.
                    String url = JSONCompat.getString(params, "url", null);
                    isFull = JSONCompat.getBoolean(params, "full", false);
                    boolean enableJsBridge = JSONCompat.getBoolean(params, "bridge", false);
                    String title = JSONCompat.getString(params, "title", null);
                    if(!TextUtils.isEmpty(url)) {
                        // The full-screen and bridge flags travel to AppTheWebActivity as Bundle
                        // extras under these underscore-prefixed keys.
                        Bundle _params = new Bundle();
                        _params.putBoolean("_full_screen", isFull);
                        _params.putBoolean("_enable_bridge", enableJsBridge);
                        AppTheWebActivity.start(getActivity(), url, title, _params);

                        shouldComplete = true;
                    } else {
                        msg = "参错非法,缺少必要参数url";
                        ToastManager.showInfo("参错非法,缺少必要参数!");
                        result = false;
                        shouldComplete = true;
                    }
                    break;
                case "home":
                    AppState.helper.setHomeEnabled(true);
                    shouldComplete = true;
                    break;
                case "miniProgram":
                    IWXAPI api = wxApiManager.getApi();
                    if(!api.isWXAppInstalled()) {
                        if(handler != null) {
                            handler.complete(buildResult(false, "未安装微信!"));
                            ToastManager.showInfo("未安装微信!");
                        }
                        return;
                    }
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    String mid = JSONCompat.getString(params, "mid", null);
                    String path = JSONCompat.getString(params, "path", null);
                    // A value of -1 means "not given", and then the request keeps its own default
                    // miniprogramType.
                    int miniType = JSONCompat.getInt(params, "miniType", -1);
                    req.userName = mid;
                    if(!TextUtils.isEmpty(path)) {
                        req.path = path;
                    }
                    if(miniType != -1) {
                        req.miniprogramType = miniType;
                    }
                    // The request is built before mid is checked; without a mid nothing is sent
                    // and the page gets a failure with "MiniProgram Id=NULL".
                    if(!TextUtils.isEmpty(mid)) {
                        api.sendReq(req);
                        shouldComplete = true;
                    } else {
                        msg = "MiniProgram Id=NULL";
                        Logger2.verbose(tag, "error mid=null", params.toString());
                        result = false;
                        shouldComplete = true;
                    }
                    break;
                case "scan":
                    // 先申请摄像头权限，再扫码；结果由扫码回调返回
                    requestCameraScan(params, handler);
                    break;
                case "browser":
                    // Unlike the webview route, url is required here through getString, so a
                    // missing url is answered by the catch with the exception message.
                    Uri uri = Uri.parse(params.getString("url"));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Passing the package name as EXTRA_APPLICATION_ID lets the browser identify
                    // the calling app and reuse one window for its later links.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
                    try {
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger2.info(tag, "Activity was not found for intent, "+ intent.toString());
                    }
                    shouldComplete = true;
                    break;
                default:
                    msg = "error";
                    result = false;
                    shouldComplete = true;
                    break;
            }
            // The handler may be null when the page calls without a callback, so every reply is
            // guarded.
            if(handler != null && shouldComplete) {
                handler.complete(buildResult(result, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(handler != null) {
                handler.complete(buildResult(false, e.getMessage()));
            }
        }
        Logger2.info(tag, "navigation ---");
    }

    /**
     * "callback" is an optional page-side callback id and "action" selects the result path. With
     * action "open", the page gets a plain ok and the text goes to handleScanResult. Otherwise the
     * page gets ok with {"text": msg}, and if a callback id was given the same text is also pushed
     * through jsCallback. Two JSON types are built because buildObjectResult takes an org.json
     * object while dispatchWithId is given the fastjson one.
     */
    public void scanQrCode(JSONObject params, final CompletionHandler<String> callback) {
        ensureResultHandler();

        final String cb = JSONCompat.getString(params, "callback", null);
        final String action = JSONCompat.getString(params, "action", null);
        final JsCallback jsCallback = createCallback();
        activityResultHandler.setConfigTip("请扫描学习手册中的二维码收听音频")//
                .requestActivity(getActivity(), new ResultCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Logger2.verbose(tag, "onScanResult-->", msg);

                        JSONObject result = new JSONObject();
                        com.alibaba.fastjson.JSONObject result2 = new com.alibaba.fastjson.JSONObject();
                        try {
                            result.put("text", msg);
                            result2.put("text", msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(TextUtils.equals(action, "open")) {
                            if(callback != null) {
                                callback.complete(buildResult(true, "ok"));
                            }
                            handleScanResult(params, msg);
                            return;
                        }

                        if(callback != null) {
                            callback.complete(buildObjectResult(true, "ok", result));
                        }
                        if(!TextUtils.isEmpty(cb)) {
                            jsCallback.dispatchWithId(cb, result2);
                        }
                    }

                    @Override
                    public void onFinish() {
                        Logger2.info(tag, "onScanCancel");
                    }
                });
    }

    /**
     * After the permission dialog, the actual CAMERA grant is checked instead of the allow list,
     * so a permission granted earlier also passes. If the permission is refused, only a toast is
     * shown and the handler is never completed.
     */
    public void requestCameraScan(final JSONObject params, final CompletionHandler<String> callback) {
        ColorItem permissionItem = new ColorItem(Manifest.permission.CAMERA, AppState.getContext().getString(R.string.permission_camera_name),
                R.drawable.permission_ic_camera, "扫码识别需要使用摄像头");

        PermissionRequest2.create()//
                .addPermission(permissionItem)//
                .request(getActivity(), new PermissionCallback() {
                    @Override
                    public void onFinish(List<String> allowPermissionList, List<String> refusePermissionList) {
                        if(!PermissionUtils.hasPermission(activityOf(RouteJsPlugin.this), Manifest.permission.CAMERA)) {
                            ToastManager.showInfo("没有摄像头权限，扫码识别功能不可用！");
                            return;
                        }

                        scanQrCode(params, callback);
                    }
                });
    }

    /**
     * This and the other static helpers below reach the plugin's result builders, activity and tag
     * through an instance; tagOf and logTagOf both return the same tag field.
     */
    public static String resultOf(RouteJsPlugin client, boolean status, String msg) {
        return client.buildResult(status, msg);
    }

    public void ensureResultHandler() {
        if(activityResultHandler == null) {
            activityResultHandler = new ScanPlugin();
        }
    }

    public void handleScanResult(JSONObject params, final String text) {
        //结果能正常返回，拿到结果时 对结果进行拦截判断
        String scanFilter = RemoteConfig.get().getString("app_scan_filter", "");
        boolean isContainFilter = false;
        if(!TextUtils.isEmpty(scanFilter)) {
            // Entries are not trimmed, so "a.com, b.com" yields " b.com" with a leading space,
            // which matches only text containing that space.
            List<String> scanFilterList = Arrays.asList(scanFilter.split(","));
            if(CollectionUtils.isNotEmpty(scanFilterList)) {
                for(String filterStr : scanFilterList) {
                    if(text.contains(filterStr) && text.startsWith("http")) {
                        isContainFilter = true;
                        break;
                    }
                }
            }
        }

        // Outside production every scan opens in the in-app web page. In production only filtered
        // http links open there, and everything else goes to the copy dialog.
        if(isContainFilter || !AppEnvironment.isPro()) {
            AppTheWebActivity.start(getActivity(), text, JSONCompat.getString(params, "title", null), null);
        } else {
            showCopyDialog(text);
        }
    }

    public static String routeNamespace = "route";

    /**
     * The clip is labelled "copied_text"; if the clipboard service is null, nothing is copied and
     * no error is raised.
     */
    public void copyToClipboard(Context context, String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copied_text", textToCopy);
        if(clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    public void showCopyDialog(final String text) {
        // The left button copies the text and shows a toast, while both buttons close the dialog
        // through DialogUtils.dismiss.
        SimpleDialogBuilder builder = new SimpleDialogBuilder();
        builder.setLeftText("复制");
        builder.setRightText("取消");
        builder.setTitle("提示");
        builder.setContent("如需浏览，请复制后使用浏览器访问\n" + text);
        builder.setActionListener(new OnDialogButtonListener() {
            @Override
            public void onButtonClick(boolean isLeft, Dialog dialog) {
                if(isLeft) {
                    copyToClipboard(AppState.getContext(), text);
                    ToastManager.showInfo("已复制到剪贴板");
                }
                DialogUtils.dismiss(dialog);
            }
        });
        builder.show(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static Activity activityOf(RouteJsPlugin client) {
        return client.getActivity();
    }

    public static String tagOf(RouteJsPlugin client) {
        return client.tag;
    }

    public static String logTagOf(RouteJsPlugin client) {
        return client.tag;
    }

    public static String objectResultOf(RouteJsPlugin client, boolean status, String msg, JSONObject data) {
        return client.buildObjectResult(status, msg, data);
    }
}
