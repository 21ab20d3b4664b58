package download;

import android.content.Context;

import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStore;
import com.liulishuo.okdownload.core.breakpoint.DownloadStore;

/**
 * The app's okdownload set-up: the OkDownload instance with its breakpoint store (the task
 * states), and a serial queue for downloads that run one after another.
 */
public final class DownloadDispatcher {
    private static DownloadDispatcher instance;
    public final OkDownload okDownload;
    public final TaskQueue taskQueue = new TaskQueue();

    DownloadDispatcher(OkDownload okDownload) {
        this.okDownload = okDownload;
    }

    /**
     * Also installs the OkDownload instance as okdownload's own, which okdownload allows once.
     */
    public static void setInstance(DownloadDispatcher dispatcher) {
        instance = dispatcher;
        try {
            OkDownload.setSingletonInstance(dispatcher.okDownload);
        } catch (IllegalArgumentException e) {
            // okdownload made its own instance already (OkDownload.with() ran first)
        }
    }

    public static DownloadDispatcher getInstance() {
        return instance;
    }

    /**
     * Where okdownload keeps each task's breakpoints, by task id.
     */
    public BreakpointStore getStore() {
        return okDownload.breakpointStore();
    }

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    /**
     * Runs its tasks one at a time; it holds them until started.
     */
    public static final class TaskQueue extends DownloadSerialQueue {
        public TaskQueue() {
            pause();
        }

        public void start() {
            resume();
        }
    }

    public static final class Builder {
        public final OkDownload.Builder builder;

        public Builder(Context context) {
            builder = new OkDownload.Builder(context);
        }

        public Builder setTaskState(DownloadStore store) {
            builder.downloadStore(store);
            return this;
        }

        public DownloadDispatcher build() {
            return new DownloadDispatcher(builder.build());
        }
    }
}
