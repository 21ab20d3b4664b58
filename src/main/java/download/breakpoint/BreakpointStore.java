package download.breakpoint;

import java.io.IOException;

/**
 * Breakpoint info keyed by integer id; a task's id comes from findId.
 */
public interface BreakpointStore {
    BreakpointInfo createInfo(com.liulishuo.okdownload.a task) throws IOException;

    boolean flushInfo(BreakpointInfo info) throws IOException;

    BreakpointInfo updateInfo(com.liulishuo.okdownload.a task, BreakpointInfo breakpointInfo);

    boolean hasInfo(int id);

    void remove(int id);

    int findId(com.liulishuo.okdownload.a task);

    String findFilename(String filePath);

    BreakpointInfo get(int id);

    boolean isPersistent();
}
