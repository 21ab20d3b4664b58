/*
 * Acts as its own Listener1Callback: setCallback stores the app's Callback and registers this
 * object with the assist, so each okdownload event arrives at one of the overrides below and is
 * forwarded. Events that carry a model get it wrapped in a new TaskInfo each time; with a null
 * callback the overrides forward nothing.
 */
package download.assist;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import download.info.TaskInfo;

/**
 * okdownload's Listener1Assist (progress of a whole task from the block events), reporting to a
 * Callback of on* methods.
 */
public class ListenerAssist extends Listener1Assist implements Listener1Assist.Listener1Callback {

    public interface Callback {
        void onTaskStart(DownloadTask task, TaskInfo info);

        void onRetry(DownloadTask task, ResumeFailedCause cause);

        void onConnected(DownloadTask task, int blockCount, long currentOffset, long totalLength);

        void onProgressChanged(DownloadTask task, long progress, long total);

        void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause, TaskInfo info);
    }

    public Callback callback;

    /**
     * super.setCallback(this) makes the assist report to these overrides rather than to the
     * Callback directly; passing null still registers this object.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
        super.setCallback(this);
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Model model) {
        // Each start and each end wraps the model in a new TaskInfo.
        if (callback != null) callback.onTaskStart(task, new TaskInfo(model));
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
        if (callback != null) callback.onRetry(task, cause);
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        if (callback != null) callback.onConnected(task, blockCount, currentOffset, totalLength);
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // currentOffset becomes progress and totalLength becomes total; nothing is scaled to a
        // percentage.
        if (callback != null) callback.onProgressChanged(task, currentOffset, totalLength);
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Model model) {
        if (callback != null) callback.onTaskEnd(task, cause, realCause, new TaskInfo(model));
    }
}
