/*
 * Decides and enforces the screen orientation of activities from one direction string ("portrait",
 * "landscape", "auto" or empty). The string is restored from AppState.provider when the object is
 * constructed. requestDirection can overwrite and persist it from a server response, and when it
 * is still empty, init derives it from remote-config tiers keyed on the measured screen diagonal.
 * init must run with an activity before applyAdaption or isTablet, because it fills the size
 * fields they read. applyAdaption then locks or frees the activity's orientation, and
 * showBottomSheet widens bottom sheets in landscape; one shared instance comes from getInstance.
 */
package app.adaption;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talbeno.adaption.api.SealsApi;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.AppState;
import config.RemoteConfig;
import display.DisplayUtils;
import logging.Logger2;
import text.StringUtils;
import ui.display.ScreenAdapter;
import vip.myaitalk.myai.network.basis.Option;
import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.request.BodyBuilder;
import vip.myaitalk.myai.network.result.HttpResult;

public class ScreenAdaption implements ScreenAdapter {

    /**
     * Orientation policy that stays empty until it is restored, derived in init, or received from
     * the server. Values other than the three known ones fall to the last branch of each check in
     * isPortrait and applyAdaption.
     */
    public String direction;
    /**
     * The size fields below are snapshots taken in init and are not refreshed on rotation.
     * screenInches stays 0 until init runs, so isTablet's 8-inch test depends on init having run
     * first.
     */
    public int screenWidth;
    public int screenHeight;
    public float screenInches;
    public boolean portrait;
    /**
     * Set by prepare and cleared in the request's onFinish, so a second prepare call does nothing
     * while a request is in flight.
     */
    public boolean requesting;
    public int requestedOrientation;
    public static ScreenAdapter instance;
    /**
     * Holds the shorter screen side set in init. showBottomSheet only uses it when called with a
     * null activity, because any activity overwrites the width.
     */
    public int dialogWidth = 0;

    /**
     * Reads the persisted direction under the same key requestDirection writes, so a server answer
     * from an earlier run applies from the start. Without a provider the direction stays empty.
     */
    public ScreenAdaption() {
        direction = "";
        requesting = false;
        portrait = false;
        if (AppState.provider != null) {
            direction = AppState.provider.getString("__seals_save_direction", "");
        }
    }

    /**
     * Creates the shared instance lazily on first call. Because instance is a public field,
     * whatever has been assigned to it is returned instead.
     */
    public static ScreenAdapter getInstance() {
        if (instance == null) instance = new ScreenAdaption();
        return instance;
    }

    /**
     * In the machine channel, an empty or unknown direction means landscape (false); on other
     * channels those cases keep the default true. "auto" follows the activity's current
     * configuration on both. For example, direction "" returns false on a machine device and true
     * on others.
     */
    @Override public boolean isPortrait(Activity activity) {
        boolean mw = true;
        Logger2.log("SealsEvent", "isPortrait");
        if (AdaptionUtils.isMachineChannel()) {
            if (!TextUtils.isEmpty(direction)) {
                if (TextUtils.equals(direction, "portrait")) {
                    mw = true;
                } else if (TextUtils.equals(direction, "landscape")) {
                    mw = false;
                } else if (TextUtils.equals(direction, "auto")) {
                    mw = AdaptionUtils.isPortrait(activity);
                } else {
                    mw = false;
                }
            } else {
                mw = false;
            }
        } else {
            if (!TextUtils.isEmpty(direction)) {
                if (TextUtils.equals(direction, "portrait")) {
                    mw = true;
                } else if (TextUtils.equals(direction, "landscape")) {
                    mw = false;
                } else if (TextUtils.equals(direction, "auto")) {
                    mw = AdaptionUtils.isPortrait(activity);
                }
            }
        }
        return mw;
    }

    /**
     * Treats the window as immersive when either the window's FLAG_FULLSCREEN or the decor view's
     * SYSTEM_UI_FLAG_FULLSCREEN bit is set.
     */
    @Override public boolean isImmersive(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                || (ui & android.view.View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    /**
     * A diagonal of 8 inches or more, as measured in init, counts as a tablet. Smaller sizes fall
     * through to the chat_max_screen remote-config check.
     */
    @Override public boolean isTablet() {
        boolean isTablet = false;
        if (this.screenInches >= 8.0f)
            isTablet = true;
        else {
            String maxInches = RemoteConfig.getInstance().getString("chat_max_screen", "");
            if (maxInches.contains(String.format("", (screenInches)))) isTablet = true;
        }
        return isTablet;
    }

    @Override public float getScreenInches() {
        return screenInches;
    }

    /**
     * Reads the default display's metrics and passes the width and height in pixels to
     * StringUtils.joinNumbers.
     */
    @Override public String getDisplayInfo(Activity activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return StringUtils.joinNumbers(metrics.widthPixels, "", metrics.heightPixels);
    }

    /**
     * These metrics come from the default display's getMetrics, which can report a smaller area
     * than the getRealSize call used in getScreenInches.
     */
    @Override public DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics screen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(screen);
        return screen;
    }

    /**
     * Maps the UiModeManager mode type to a label. A missing manager or an unlisted type gives
     * "Unknown".
     */
    @Override public String getScreenInfo(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null) {
            switch (uiModeManager.getCurrentModeType()) {
                case Configuration.UI_MODE_TYPE_TELEVISION:
                    return "Television";
                case Configuration.UI_MODE_TYPE_WATCH:
                    return "Watch";
                case Configuration.UI_MODE_TYPE_NORMAL:
                    return "Phone/Tablet";
                case Configuration.UI_MODE_TYPE_CAR:
                    return "";
                default:
                    return "Unknown";
            }
        }
        return "Unknown";
    }

    /**
     * In landscape the sheet gets half the screen width or the pixel size of 400dp, whichever is
     * larger. For example, 2400 px wide with 400dp at 800 px gives 1200. In portrait the width
     * becomes 0, which leaves the window untouched, and with a null activity dialogWidth is used.
     * expand opens the sheet fully and turns off dragging so it cannot be pulled down.
     */
    @Override public void showBottomSheet(Activity activity,
                                          BottomSheetDialog dialog,
                                          boolean expand) {
        int bottomSheetWidth = dialogWidth;
        if (activity != null) {
            if (AdaptionUtils.isLandscape(activity)) {
                int screenWidth = getDisplayMetrics(activity).widthPixels;
                bottomSheetWidth =
                        Math.max(screenWidth >> 1, DisplayUtils.dpToPx(activity, 400f));
            } else {
                bottomSheetWidth = 0;
            }
        }
        if (bottomSheetWidth > 0) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = bottomSheetWidth;
            window.setAttributes(layoutParams);
        }
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        if (expand) {
            behavior.setDraggable(false);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Must run with an activity before applyAdaption; with null it changes nothing. It snapshots
     * the requested orientation, the current orientation, the pixel size and the diagonal. It then
     * fills direction only when nothing was restored or received.
     */
    @Override public void init(Activity activity) {
        Logger2.log("SealsEvent", "initFirst");
        if (activity != null) {
            requestedOrientation = activity.getRequestedOrientation();
            portrait = AdaptionUtils.isPortrait(activity);
            DisplayMetrics dm = getDisplayMetrics(activity);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            screenInches = getScreenInches(activity);


            boolean auto =
                    RemoteConfig.getInstance().getBoolean("adaption_full_auto", true);
            // adaption_full_auto defaults to true, so this branch runs on every device. Only when
            // the flag is false does a portrait start skip it and leave dialogWidth at 0.
            if (!portrait || auto) {
                // Takes the shorter side, for example 1080 on a 1080x2400 screen.
                dialogWidth = Math.min(screenWidth, screenHeight);
                // A stored or server-provided direction takes priority over the size-based rules
                // below.
                if (TextUtils.isEmpty(direction)) {
                    boolean enableTablet =
                            RemoteConfig.getInstance().getBoolean("adaption_enable_tablet", true);
                    if (enableTablet) {
                        boolean isLevelAuto =
                                RemoteConfig.getInstance().getBoolean("adaption_level_auto", true);
                        // Tiered mode reads a per-inch remote setting; for example, 10.6 inches
                        // truncates to 10 and uses adaption_inches_level_10, whose default is
                        // "auto". Below 8 inches the resolver returns null, which
                        // TextUtils.isEmpty later treats like no direction.
                        if (isLevelAuto) {
                            direction = resolveDirectionForInches(screenInches);
                            Logger2.log("SealsEvent",
                                    "set local inches adaption screen inches");
                        } else if (screenInches >= 9) {
                            direction = "landscape";
                            Logger2.log("SealsEvent", "set local inches size. 137");
                        }
                    }
                }
            }

            Logger2.log("SealsEvent", "");
            Logger2.logObjects("SealsEvent", "First-RequestedOrientation-->",
                    requestedOrientation);
            Logger2.logObjects("SealsEvent", "First-DisplayWidth-->", screenWidth);
            Logger2.logObjects("SealsEvent", "First-DisplayHeight-->", screenHeight);
            Logger2.logObjects("SealsEvent", "First-ScreenInches-->", screenInches);
            Logger2.logObjects("SealsEvent", "First-Portrait-->", portrait);
            Logger2.log("SealsEvent", "");
        }
    }

    /**
     * Applies direction to the activity. "auto" leaves the requested orientation as it is; any
     * other value locks it. Machine-channel devices lock to landscape unless direction is
     * "portrait", while other devices lock to portrait unless it is "landscape". The navigation
     * bar is painted black in every branch except an empty direction outside the machine channel
     * on a screen reported as portrait.
     */
    @Override public void applyAdaption(Activity activity) {
        Logger2.log("SealsEvent", "setRequestedOrientation +++");
        Logger2.log("SealsEvent", "");
        Logger2.logObjects("SealsEvent", "First-DisplayWidth-->", screenWidth);
        Logger2.logObjects("SealsEvent", "First-DisplayHeight-->", screenHeight);
        Logger2.logObjects("SealsEvent", "First-ScreenInches-->", screenInches);
        Logger2.logObjects("SealsEvent", "First-Portrait-->", portrait);
        Logger2.log("SealsEvent", "");

        Logger2.logStrings("SealsEvent", "direction-->", direction);

        // Read only for logging; the branches below depend on direction, not on the current
        // orientation.
        int orientation = activity.getResources().getConfiguration().orientation;
        Logger2.logObjects("SealsEvent", "orientation-->", orientation,
                (orientation == Configuration.ORIENTATION_LANDSCAPE ? " LANDSCAPE"
                        : " PORTRAIT"));

        String activityName = activity.getClass().getSimpleName();
        if (TextUtils.equals(direction, "auto")) {
            Logger2.logStrings("SealsEvent", activityName, "no set 000");
            Window window = activity.getWindow();
            window.setNavigationBarColor(Color.BLACK);
            return;
        } else {
            if (AdaptionUtils.isMachineChannel()) {
                if (!TextUtils.isEmpty(direction)) {
                    if (TextUtils.equals(direction, "portrait")) {
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Logger2.logStrings("SealsEvent", activityName,
                                " setRequestedOrientation 1");
                    } else if (TextUtils.equals(direction, "landscape")) {
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Logger2.logStrings("SealsEvent", activityName,
                                " setRequestedOrientation 2");
                    } else {
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Logger2.logStrings("SealsEvent", activityName,
                                " setRequestedOrientation 3");
                    }
                } else {
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Logger2.logStrings("SealsEvent", activityName,
                            " setRequestedOrientation 4");
                }
                Window window = activity.getWindow();
                window.setNavigationBarColor(Color.BLACK);
            } else {
                if (TextUtils.isEmpty(direction)) {
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Logger2.logStrings("SealsEvent", activityName,
                            " setRequestedOrientation 8");
                    // The configuration is read right after portrait is requested, so it may still
                    // report landscape until the activity is reconfigured.
                    if (AdaptionUtils.isLandscape(activity)) {
                        Window window = activity.getWindow();
                        window.setNavigationBarColor(Color.BLACK);
                        Logger2.logStrings("SealsEvent", activityName,
                                " setRequestedOrientation 9");
                    }
                } else {
                    if (TextUtils.equals(direction, "portrait")) {
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Logger2.logStrings("SealsEvent", activityName,
                                " setRequestedOrientation 5");
                    } else if (TextUtils.equals(direction, "landscape")) {
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Logger2.logStrings("SealsEvent", activityName,
                                " setRequestedOrientation 6");
                    } else {
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Logger2.logStrings("SealsEvent", activityName,
                                " setRequestedOrientation 7");
                    }
                    Window window = activity.getWindow();
                    window.setNavigationBarColor(Color.BLACK);
                }
            }
        }

        Logger2.log("SealsEvent", "setRequestedOrientation ---");
    }

    // Picks the remotely configured direction for the screen size in whole inches.
    public final String resolveDirectionForInches(float inches) {
        String direction = null;
        // All seven settings are fetched on every call even though only one is used. Every tier
        // defaults to "auto" except the 8-inch one, which defaults to "portrait".
        String maxLevel = RemoteConfig.getInstance().getString("adaption_inches_level_max", "auto");
        String _13_level = RemoteConfig.getInstance().getString("adaption_inches_level_13", "auto");
        String _12_level = RemoteConfig.getInstance().getString("adaption_inches_level_12", "auto");
        String _11_level = RemoteConfig.getInstance().getString("adaption_inches_level_11", "auto");
        String _10_level = RemoteConfig.getInstance().getString("adaption_inches_level_10", "auto");
        String _9_level = RemoteConfig.getInstance().getString("adaption_inches_level_9", "auto");
        String _8_level = RemoteConfig.getInstance().getString("adaption_inches_level_8",
                "portrait");

        // Truncates toward zero, so 9.99 inches falls in the 9-inch tier and anything at or above
        // 14 uses the max tier. Sizes under 8 inches match no branch, and the result is null.
        int isize = (int) inches;
        if (isize >= 14) {
            Logger2.log("SealsEvent", "set local inches=14 size.");
            direction = maxLevel;
        } else if (isize == 13) {
            Logger2.log("SealsEvent", "set local inches=13 size.");
            direction = _13_level;
        } else if (isize == 12) {
            Logger2.log("SealsEvent", "set local inches=12 size.");
            direction = _12_level;
        } else if (isize == 11) {
            Logger2.log("SealsEvent", "set local inches=11 size.");
            direction = _11_level;
        } else if (isize == 10) {
            Logger2.log("SealsEvent", "set local inches=10 size.");
            direction = _10_level;
        } else if (isize == 9) {
            Logger2.log("SealsEvent", "set local inches=9 size.");
            direction = _9_level;
        } else if (isize == 8) {
            Logger2.log("SealsEvent", "set local inches=8 size.");
            direction = _8_level;
        } else if (inches >= 8) {
            Logger2.log("SealsEvent", "set local inches size.");
            direction = "landscape";
        }

        return direction;
    }

    // Computes the screen diagonal in inches.
    @Override public float getScreenInches(Activity activity) {
        // Divides the pixel width and height by the horizontal and vertical dpi and takes the
        // hypotenuse. For example, 1600x2560 px at 320 dpi gives 5 and 8 inches, so sqrt(89),
        // about 9.43. From Android R the real display size is used; before that, the size from the
        // window manager's default display.
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display.getRealSize(point);
        } else {
            activity.getWindowManager().getDefaultDisplay().getSize(point);
        }

        double x = point.x / metrics.xdpi;
        double y = point.y / metrics.ydpi;
        double diagonalInches = Math.sqrt((x * x) + (y * y));

        // If re-parsing the formatted value throws, the unparsed float diagonal is returned.
        float scale = (float) diagonalInches;
        try {
            scale = Float.parseFloat(String.format("", (diagonalInches)));
        } catch (Exception ignored) {
        }

        return scale;
    }

    /**
     * Starts at most one direction request at a time. Later calls return early until onFinish
     * clears requesting.
     */
    @Override public void prepare() {
        if (requesting) return;
        requesting = true;
        requestDirection();
    }

    /**
     * Sends the name from AdaptionUtils.getModelName as brand_device_num with a muted option. It
     * then reads data.direction from a successful result.
     */
    public final void requestDirection() {
        SealsApi api =
                APIClient.getInstance().buildRxApi(SealsApi.class);
        BodyBuilder builder = BodyBuilder.create();
        builder.setValue("brand_device_num", AdaptionUtils.getModelName());
        Option option = Option.create().setMute(true).build();
        APIClient.getInstance().request(api.search(builder.build()),
                option, new OnResultListener<HttpResult<JsonElement>>() {
                    @Override public void onSuccess(HttpResult<JsonElement> object) {
                        String direction = null;
                        if (HttpCompat.isOk(object)) {
                            JsonElement je = object.getData();
                            if (je != null && je.isJsonObject()) {
                                JsonObject dataObject = je.getAsJsonObject();
                                if (dataObject.has("direction")) {
                                    direction = dataObject.get("direction")
                                            .getAsString();
                                }
                            }
                        }
                        // Only a non-empty answer replaces and persists direction; otherwise the
                        // current value, whether restored or derived, is kept. Nothing here
                        // re-runs applyAdaption, so a new value only affects later calls.
                        if (!TextUtils.isEmpty(direction)) {
                            ScreenAdaption.this.direction = direction;
                            Logger2.logStrings("SealsEvent", "save direction-->",
                                    ScreenAdaption.this.direction);
                            // Persisted under the key the constructor reads, so the next new
                            // instance starts with this value.
                            AppState.provider.putString("__seals_save_direction",
                                    ScreenAdaption.this.direction);
                        } else {
                            Logger2.logStrings("SealsEvent", "no have direction-->",
                                    ScreenAdaption.this.direction);
                        }
                    }

                    // Clears the guard so a later prepare call can request again.
                    @Override public void onFinish() {
                        requesting = false;
                    }
                });
    }
}
