/*
 * Adapts download listener events to a ListenerAssist that is handed this object as its callback
 * and receives the progress, resume, connect-end, start and end events. The remaining connect and
 * fetch events are empty hooks a subclass may override, while the Callback methods are left to
 * subclasses.
 */
package download.listener;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

import download.assist.ListenerAssist;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.DownloadListener;

public abstract class DownloadListenerAdapter implements DownloadListener, ListenerAssist.Callback {

    public final ListenerAssist delegate;

    public DownloadListenerAdapter() {
        this(new ListenerAssist());
    }

    public DownloadListenerAdapter(ListenerAssist delegate) {
        this.delegate = delegate;
        // Registering here means the delegate has this adapter as its callback before any event
        // arrives.
        this.delegate.setCallback(this);
    }

    @Override
    public void connectStart(DownloadTask task, int blockCount, Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectTrialStart(DownloadTask task, Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int blockCount, Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex,
                      long contentLength) {

    }

    @Override
    public void fetchEnd(DownloadTask task, final int blockIndex,
                      long currentOffset) {

    }

    @Override
    public void fetchProgress(DownloadTask task, final int blockIndex,
                     long currentOffset) {
       // Only the task and offset are passed on; the block index is dropped.
       delegate.fetchProgress(task, currentOffset);
    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info,
                            ResumeFailedCause cause) {
        // Both restart and breakpoint-resume notifications go to the delegate with their
        // breakpoint info.
        delegate.downloadFromBeginning(task, info, cause);
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        delegate.downloadFromBreakpoint(task, info);
    }

    @Override
    public void connectEnd(DownloadTask task, int blockCount, int newBlockCount,
                        Map<String, List<String>> responseHeaderFields) {
        // Block counts and headers are not passed on.
        delegate.connectEnd(task);
    }

    @Override
    public final void taskEnd(DownloadTask task, EndCause cause,
                        Exception realCause) {
        delegate.taskEnd(task, cause,  realCause);
    }

    @Override
    public final void taskStart(DownloadTask task) {
        delegate.taskStart(task);
    }

}
