package ui.display;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.material.bottomsheet.c_2;

public interface ScreenAdapter {
    
    /**
     * 设置全面屏模式，隐藏状态栏
     */
    void setFullScreen(Activity activity);

    /**
     * 获取状态栏高度
     */
    float getStatusBarHeight(Activity activity);

    /**
     * 判断是否是pad设备
     *
     * @return true如果是pad设备，false如果不是pad设备
     */
    boolean isPadDevice();

    /**
     * 判断是否处于多窗口模式
     *
     * @return true如果处于多窗口模式，false如果不处于多窗口模式
     */
    boolean isMultiWindow(Activity activity);


    /**
     * 重置屏幕适配器
     */
    void reset();

    /**
     * 显示底部弹出sheet
     *
     * @param activity 弹出窗口所属的活动
     * @param sheet    弹出窗口
     */
    void showBottomSheet(Activity activity, c_2 sheet, boolean onlyDismiss);

    /**
     * 获取屏幕宽高比
     *
     * @return 屏幕宽高比
     */
    float getAspectRatio();

    /**
     * 获取设备名
     *
     * @param activity 上下文活动
     * @return 设备名
     */
    String getDeviceName(Activity activity);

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
    String getPackageVersion(Context context);

    void hideStatusBar(Activity activity);
}
