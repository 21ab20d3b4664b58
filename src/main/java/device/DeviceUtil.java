/*
 * Reads device capabilities for gating and reporting: primary ABI width, free space in the app's
 * external files directory, and total RAM, formatted as gigabyte strings or compared with
 * thresholds. Both storage methods go through getAvailableStorage and fall back to the unknown
 * label or false when the directory is missing or reading throws. hasEnoughMemory compares total
 * RAM with a remotely configured minimum.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

import config.RemoteConfig;
import x8.Logger;

/**
 * 设备工具类
 */
public class DeviceUtil {
    public static boolean is32BitOnly() {
        // 获取设备支持的所有ABI（从高优先级到低优先级）
        String[] supportedABIS = Build.SUPPORTED_ABIS;

        // An empty ABI list, like a primary ABI without "64" in its name, counts as 32-bit only.
        if (supportedABIS.length > 0) {
            // 第一个ABI是主要支持的架构
            String primaryABI = supportedABIS[0];
            Logger.logConcat("DeviceUtil", "supportedABIS=", primaryABI);

            // 检查第一个ABI是否为64位架构
            if (primaryABI.contains("64")) {
                return false; // 64位设备
            }
        }

        // 其余情况视为仅支持32位
        return true;
    }

    // 获取指定路径的可用存储空间大小
    public static long getAvailableStorage(String path) {
        StatFs statFs = new StatFs(path);

        // 高版本API通过getAvailableBytes直接返回可用字节数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return statFs.getAvailableBytes();
            // 低版本API通过BlockSize x availableBlocksLong计算
        else
            return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }

    // 获取设备总内存大小
    public static String formatTotalMemory(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        long totalMemory = mi.totalMem;
        // Divides by 1024^3, so 6442450944 bytes prints as "6.00GB"; the decimal separator follows
        // the default locale.
        return String.format(java.util.Locale.getDefault(), "%.2fGB",
                (double) totalMemory / (1024 * 1024 * 1024));
    }

    // 获取可用存储空间大小，有异常需要捕获
    public static String formatStorageInfo(Context context) {
        File path = context.getExternalFilesDir(null);
        // A missing directory returns the unknown label before StatFs is built; StatFs errors on
        // the path are caught below and return the same label.
        if (path == null || !path.exists()) return "未知";
        try {
            long internal = getAvailableStorage(path.getPath());

            java.util.Formatter formatter = new java.util.Formatter(java.util.Locale.getDefault());
            String strSize = formatter.format("%.2fGB", (double) internal / (1024 * 1024 * 1024)).toString();

            Logger.logConcat("DeviceUtil", "storage: ", strSize);

            return strSize;

        } catch (Exception e) {
            e.printStackTrace();
            return "未知";
        }
    }

    // 检测是否有1G可用空间，有异常需要捕获
    public static boolean hasFreeStorage(Context context) {
        File path = context.getExternalFilesDir(null);
        if (path == null || !path.exists()) return false;
        try {
            long internal = getAvailableStorage(path.getPath());

            Logger.logConcat("DeviceUtil", "storage: ", String.format(java.util.Locale.getDefault(), "%.2fGB", (double) internal / (1024 * 1024 * 1024)));

            // The threshold is 1073741824 bytes (1024^3); the long literal keeps the comparison in
            // long arithmetic.
            return internal >= 1024 * 1024 * 1024L;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 检测设备总内存是否达到配置的最小值（默认5G）
    public static boolean hasEnoughMemory(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        mActivityManager.getMemoryInfo(mi);

        // Minimum total RAM in gigabytes; 5.0 when the remote key is absent.
        float minMemory = RemoteConfig.getInstance().getFloat("app_duix_min_raw", 5.0f);

        long totalMemory = mi.totalMem;
        long availMemory = mi.availMem;

        // The double divisor keeps the fraction: 5368709120 bytes gives 5.00, which meets the
        // default minimum.
        double rawSize = totalMemory / (1024 * 1024 * 1024.00);
        String strSize = String.format(java.util.Locale.getDefault(), "%.2fGB", rawSize);
        // Available memory is only logged; the decision uses total memory alone.
        Logger.logConcat("DeviceUtil", "memory: ", String.format(java.util.Locale.getDefault(), "%.2fGB", (double) availMemory / (1024 * 1024 * 1024)), "/", strSize);
        Logger.logValue("DeviceUtil", "rawSize: ", rawSize);

        return rawSize >= minMemory;
    }
}
