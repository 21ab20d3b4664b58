package app.ui.dialogs;

/**
 * This interface enforces no progress range and no call order.
 */
public interface DialogProgressListener {
    /**
     * 开始执行
     */
    void onStart();

    /**
     * progress进展
     * @param progress 进度
     */
    void onProgress(int progress);
}
