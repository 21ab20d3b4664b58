/*
 * Extracts zip archives, from an APK asset or from a file path, into a target directory while
 * reporting percentage progress. Both extract methods stream entries through a ZipInputStream with
 * one reused buffer sized by getBufferSize. They skip entries whose canonical path falls outside
 * the target, create directories as needed, and write each file through a buffered stream. When a
 * listener is given, a first pass over the archive (computeAssetZipSize or computeZipSize) sums
 * uncompressed entry sizes to turn extracted bytes into a percentage. Only the file-path variant
 * asks the listener about cancellation; both return true on completion and false when they catch
 * an error.
 */
package app.zip;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import logging.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    // 根据设备API级别返回缓冲区大小
    public static int getBufferSize() {
        // Larger buffers are chosen on newer API levels; the value sizes the read buffer in both
        // extract methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return 32768; // 32KB 针对Android 10+
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return 16384; // 16KB 针对Android 8.0-9.0
        } else {
            return 8192;   // 8KB 针对Android 7.1-及以下
        }
    }

    public static boolean unzipFromAssets(Context context,String assetPath,String targetDir, ProgressListener listener) {
        Logger2.logArgs("ZipUtil", "assetsUnzip-->", assetPath, " out-->" + targetDir);
        AssetManager assetManager = context.getAssets();
        int bufferSize = getBufferSize();
        try (InputStream inputStream = assetManager.open(assetPath);
         ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(inputStream))) {
                long extractedSize = 0;
                // 计算总大小（可选）
                long totalSize = 0;
                // Counting the total opens and reads the asset a second time, so progress costs an
                // extra full pass; without a listener the total stays 0.
                if (listener != null) {
                    totalSize = computeAssetZipSize(context, assetPath);
                }
                ZipEntry entry;
                byte[] buffer = new byte[bufferSize];
                while ((entry = zipInput.getNextEntry()) != null) {
                    final String fileName = entry.getName();
                    File entryFile = new File(targetDir, fileName);
                    // Canonical paths resolve ".." and symbolic links, so an entry named "../x"
                    // under "out" resolves beside out and is skipped; appending the separator
                    // keeps "out2/x" from passing a check against "out".
                    String entryPath = entryFile.getCanonicalPath();
                    String destDirPath = new File(targetDir).getCanonicalPath();
                    // 目标路径必须位于解压目录之内
                    if (!entryPath.startsWith(destDirPath + File.separator)) {
                        Logger2.log("ZipUtil", "路径穿越攻击忽略: " + entryPath);
                        continue;
                    }

                    if (entry.isDirectory()) {
                        // A directory that already exists or is created counts as success; only a
                        // failed mkdirs returns false, leaving earlier entries already written.
                        if (!entryFile.exists() && !entryFile.mkdirs()) {
                            return false;
                        }
                    } else {
                        File parent = entryFile.getParentFile();
                        if (parent != null && !parent.exists()) {
                            // The mkdirs result is not checked here; if the parent is still
                            // missing, opening the FileOutputStream throws and the method returns
                            // false.
                            parent.mkdirs();
                        }
                        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(entryFile))) {
                            int count;
                            // read returns -1 at the end of the current entry, not the archive, so
                            // this loop copies exactly one entry.
                            while ((count = zipInput.read(buffer)) != -1) {
                                bos.write(buffer, 0, count);
                                extractedSize += count;
                                // 更新进度
                                if (listener != null) {
                                    // Example: 512 KB extracted of a 2 MB total gives 25. A
                                    // total of 0 (sizes unknown) reports 0.
                                    int progress = totalSize > 0 ? (int) (extractedSize * 100F / totalSize) : 0;
                                    listener.onProgress(progress);
                                }
                            }
                            // 清空缓冲区
                            Arrays.fill(buffer, (byte) 0);
                        }
                    }
                }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally {
            // Runs on every exit, including the early false returns inside the loop.
            System.gc(); // 建议垃圾回收
        }
    }

    // 解压方法，支持进度更新和中断
    public static boolean downloadAndUnzip(String taskId, String filePath, String targetDir, ProgressListener listener) {
        Logger2.logArgs("ZipUtil", "downloadUnzipV2-->", filePath, " out-->" + targetDir);
        int bufferSize = getBufferSize();
        // filePath must name a local zip file; a missing file throws and is caught, returning
        // false.
        try (FileInputStream fis = new FileInputStream(filePath);
             ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(fis))) {
            ZipEntry entry;
            long totalBytes = 0;
            long extractedSize = 0;
            // Set from the inner copy loop; once true, the outer loop stops at its next condition
            // check and the method returns false.
            boolean isCancelled = false;
            // 计算总大小（可选）
            if (listener != null) {
                totalBytes = computeZipSize(filePath);
            }
            byte[] buffer = new byte[bufferSize];
            // 解压循环（含中断检查）
            while ((entry = zipInput.getNextEntry()) != null && !isCancelled) {
                // 安全校验（防止路径穿越）
                String fileName = entry.getName();
                File entryFile = new File(targetDir, fileName);
                String entryPath = entryFile.getCanonicalPath();
                String destDirPath = new File(targetDir).getCanonicalPath();
                if (!entryPath.startsWith(destDirPath + File.separator)) {
                    Logger2.log("ZipUtil", "路径穿越攻击忽略: " + entryPath);
                    continue;
                }
                if (entry.isDirectory()) {
                    // 创建目录
                    if (!entryFile.exists() && !entryFile.mkdirs()) {
                        Logger2.e("ZipUtil", "创建目录失败: " + entryFile.getAbsolutePath());
                        return false;
                    }
                } else {
                    // 确保父目录存在
                    File parent = entryFile.getParentFile();
                    if (parent != null && !parent.exists()) {
                        // Here a failed parent mkdirs is logged and aborts at once.
                        if (!parent.mkdirs()) {
                            Logger2.e("ZipUtil", "创建父目录失败: " + parent.getAbsolutePath());
                            return false;
                        }
                    }
                    // 写入文件
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(entryFile))) {
                        int len;
                        while ((len = zipInput.read(buffer)) != -1) {
                            // 写入数据
                            bos.write(buffer, 0, len);
                            extractedSize += len;
                            // 更新进度（带中断检查）
                            if (listener != null) {
                                // Inside this branch a totalBytes of 0 means computeZipSize found
                                // nothing, so progress stays 0 while data is still written.
                                int progress = totalBytes > 0 ? (int) (extractedSize * 100F / totalBytes) : 0;
                                listener.onProgress(progress);
                                // 检查中断状态
                                if (listener.isCancelled(taskId)) {
                                    Logger2.log("ZipUtil", "解压任务被取消: taskId=" + taskId);
                                    isCancelled = true;
                                    break;
                                }
                            }
                        }
                        // 清空缓冲区
                        Arrays.fill(buffer, (byte) 0);
                    }
                }
            }
            if (isCancelled) {
                Logger2.log("ZipUtil", "解压已取消: taskId=" + taskId);
                return false;
            }
            Logger2.log("ZipUtil", "解压成功完成: " + filePath);
            return true;
        } catch (Exception e) {
            Logger2.logWith("ZipUtil", "解压异常: " + e.getMessage(), e);
            return false;
        } finally {
            System.gc(); // 建议垃圾回收
        }
    }

    // 计算ZIP总大小
    public static long computeZipSize(String filePath) {
        long total = 0;
        // ZipFile reads sizes from the central directory without inflating data; if opening or
        // enumerating throws, the sum gathered so far (0 if the open failed) is returned.
        try (ZipFile zipFile = new ZipFile(filePath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                total += entry.getSize();
            }
        } catch (IOException e) {
            // 忽略异常
        }
        return total;
    }

    public static long computeAssetZipSize(Context context, String path) {
        long total = 0;
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open(path);
            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry entry;
            // Streams through every entry of the asset; a local header can report a size of -1
            // when the size is stored after the data, and such entries are left out of the total.
            while ((entry = zis.getNextEntry()) != null) {
                // 避免目录条目（无实际数据）
                if (!entry.isDirectory() && entry.getSize() != -1) {
                    total += entry.getSize();
                }
                zis.closeEntry();
            }
            zis.close();
            is.close();
        } catch (Exception e) {
            // Any error is printed and the partial total is returned.
            e.printStackTrace();
        }
        return total;
    }


}
