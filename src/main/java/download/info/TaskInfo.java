package download.info;

import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

/**
 * What okdownload knows of a task when it starts or ends (its Listener1Model).
 */
public class TaskInfo {
    public final Listener1Assist.Listener1Model model;

    public TaskInfo(Listener1Assist.Listener1Model model) {
        this.model = model;
    }
}
