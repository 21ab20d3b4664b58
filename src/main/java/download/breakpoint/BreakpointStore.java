/*
 * Storage contract for okdownload BreakpointInfo records. It creates, updates, flushes and removes
 * them by task or integer id, looks up ids and filenames, and reports through isPersistent whether
 * it is persistent.
 */
package download.breakpoint;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.io.IOException;

public interface BreakpointStore {
    BreakpointInfo createInfo(com.liulishuo.okdownload.DownloadTask task) throws IOException;

    boolean flushInfo(BreakpointInfo info) throws IOException;

    BreakpointInfo updateInfo(com.liulishuo.okdownload.DownloadTask task, BreakpointInfo breakpointInfo);

    boolean hasInfo(int id);

    void remove(int id);

    int findId(com.liulishuo.okdownload.DownloadTask task);

    String findFilename(String filePath);

    BreakpointInfo get(int id);

    boolean isPersistent();
}
