/*
 * Contract between actions and the queue that schedules them: adding, inserting at the head or
 * delaying actions, queue-level and user-level pause and resume, and busy and media queries.
 */
package app.action;

public interface ActionQueue {
    void resume();

    boolean isPlayingMedia();

    void pauseUser();

    boolean hasPendingPlayback();

    void destroy();

    void resumeUser();

    void setRecording(boolean isRecording);

    boolean isBusy();

    void add(Action actionTask);

    void setListener(ActionListener queueListener);

    boolean isRecording();

    void insert(Action actionTask);

    void addDelayed(Action actionTask, long delayMillis);

    void relegate();

    void finishTask(Action actionTask);

    boolean hasGameAction();

    void pause();

    void reset();

    /**
     * Maps 0, 1 and 4 to log labels; any other value, including the finishing state 3, gives
     * "unknown".
     */
    default String stateName(int state) {
        if (state != 0) {
            if (state != 1) {
                if (state != 4) {
                    return "unknown";
                }
                return "STATE_FINISH";
            }
            return "STATE_RUNNING";
        }
        return "STATE_IDE";
    }
}
