package app.chat;

/**
 * Only onUpdate must be implemented; start, pause and finish default to no-ops.
 */
public interface PlayListener {
    void onUpdate(String id, int position, String state);

    default void onStart(String id, int position) {
    }

    default void onPause(String id, int position) {
    }

    default void onFinish(String id, int position) {
    }
}
