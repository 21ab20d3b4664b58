/*
 * Callback for unzip progress percentages, with an optional per-task cancellation check.
 */
package app.zip;

public interface ProgressListener {
    // 进度更新回调
    void onProgress(int progress);

    default boolean isCancelled(String taskId) {
        return false;
    }
}
