package ui.display;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public interface ScreenAdapter {
    
    /**
     * 设置全面屏模式，隐藏状态栏
     */
    void applyAdaption(Activity activity);

    /**
     * 获取状态栏高度
     */
    float getScreenInches(Activity activity);

    /**
     * 判断是否是pad设备
     *
     * @return true如果是pad设备，false如果不是pad设备
     */
    boolean isTablet();

    /**
     * 判断是否处于多窗口模式
     *
     * @return true如果处于多窗口模式，false如果不处于多窗口模式
     */
    boolean isPortrait(Activity activity);


    /**
     * 重置屏幕适配器
     */
    void prepare();

    /**
     * 显示底部弹出sheet
     *
     * @param activity 弹出窗口所属的活动
     * @param sheet    弹出窗口
     */
    void showBottomSheet(Activity activity, BottomSheetDialog sheet, boolean onlyDismiss);

    /**
     * 获取屏幕宽高比
     *
     * @return 屏幕宽高比
     */
    float getScreenInches();

    /**
     * 获取设备名
     *
     * @param activity 上下文活动
     * @return 设备名
     */
    String getDisplayInfo(Activity activity);

    /**
     * 获取设备的 DisplayMetrics
     *
     * @param activity 上下文活动
     */
    DisplayMetrics getDisplayMetrics(Activity activity);

    /**
     * 获取包版本
     *
     * @param context 上下文
     * @return 包版本号
     */
    String getScreenInfo(Context context);

    void init(Activity activity);

    /**
     * True when the window already runs full screen (no status bar shown).
     */
    boolean isImmersive(Activity activity);
}
