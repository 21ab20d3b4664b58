/*
 * Decides whether the CPU is low-end by reading the CPU part ids from /proc/cpuinfo, mapping each
 * to a core name, and comparing the distinct names with two remotely configured lists.
 * readCpuCoreNames feeds getCoreName and isLowEndCpu consumes the resulting set; a failed read
 * yields an empty set, which counts as not low-end.
 */
package device;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

import config.RemoteConfig;
import x8.Logger;

public final class CpuUtil {

    /**
     * 根据 CPU Part ID 映射 ARM 核心名称
     * @param partId CPU Part ID
     * @return 核心架构名称
     */
    public static String getCoreName(String partId) {
        // Lowercasing lets "0xD05" and "0xd05" both map to Cortex-A55.
        switch (partId.toLowerCase()) {
            // ARM Cortex 系列官方核心
            case "0xd03": return "Cortex-A53";
            case "0xd07": return "Cortex-A72";
            case "0xd09": return "Cortex-A73";
            case "0xd0a": return "Cortex-A75";
            case "0xd0b": return "Cortex-A76";
            case "0xd0c": return "Cortex-A77";
            case "0xd41": return "Cortex-A78";
            case "0xd44": return "Cortex-X1";
            case "0xd47": return "Cortex-X2";
            case "0xd4a": return "Cortex-X3";
            case "0xd4f": return "Cortex-X4";
            case "0xd05": return "Cortex-A55";

            // 高通 Kryo 系列
            case "0xe00": return "Kryo 260 (A73-based)";
            case "0xe01": return "Kryo 385 (A75-based)";
            case "0xe0b": return "Kryo 585 (A77-based)";

            // 三星 Mongoose
            case "0xe0c": return "Mongoose M4 (Exynos 9820)";

            // 华为 TaiShan
            case "0xc0f0": return "TaiShan V120 (Kirin 9000)";

            // 其他核心
            case "0xd4d": return "Neoverse N2";
            case "0xd4e": return "Apple Avalanche (A16 Bionic)";
            case "0xd57": return "Google Tensor G3 (Whitechapel)";
            case "0xd4b": return "Neoverse V2";
            case "0xd49": return "Neoverse V1";
            case "0x8040": return "Cortex-A510";

            // 默认兜底
            default:
                // 尝试解析厂商代码
                if (partId.startsWith("0xc")) return "Vendor Custom Core (ARMv8/9)";
                else return "Unrecognized Architecture";
        }
    }

    /**
     * 读取 CPU 核心信息并返回人类可读的名称
     * @return Set<String> 各核心的架构名称（去重）
     */
    public static Set<String> readCpuCoreNames() {
        // A set, so the repeated per-core entries for the same part collapse into one name.
        Set<String> coreNames = new HashSet<>();

        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // 只关注核心相关字段（避免重复解析其他信息）
                if (line.startsWith("CPU part")) {
                    Logger.log("CPU part", line);
                    // Splits at the colon plus following whitespace, so "CPU part\t: 0xd05" gives
                    // "0xd05"; a line with no value after the colon is skipped.
                    String[] parts = line.split(":\\s+");
                    if (parts.length > 1) {
                        String partIdHex = parts[1].trim().toLowerCase();
                        coreNames.add(getCoreName(partIdHex));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing file, is logged and the names collected so far are
            // returned.
            Log.e("CpuInfo", "Error reading cpuinfo: " + e.getMessage());
        }

        return coreNames;
    }

    // 判断是否为低端CPU
    public static boolean isLowEndCpu() {
        Set<String> core = CpuUtil.readCpuCoreNames();

        Logger.log("CPUUtil", core.toString());

        String lowCPU = RemoteConfig.getInstance().getString("app_cpu_low", "Cortex-A53,Cortex-A35,Cortex-A55,Cortex-A510,Cortex-A57");
        String normalCPU = RemoteConfig.getInstance().getString("app_cpu_standard", "Cortex-A72,Cortex-A73,Cortex-A77,Cortex-A78,Kryo 260,Kryo 585,Cortex-A710,Cortex-X1,Cortex-X2,Cortex-X3,Cortex-X4,Mongoose M4,TaiShan V120");

        boolean isLow = false;
        boolean isNormal = false;

        for (String i : core) {
            // This is substring containment in the comma-separated list text, so a name matches if
            // it appears anywhere in it.
            if (normalCPU.contains(i)) isNormal = true;
            if (lowCPU.contains(i)) isLow = true;
        }

        // One standard-class core outweighs any number of low-end cores, so such a device is not
        // low-end.
        if (isNormal) return false;
        else return isLow;
    }
}
