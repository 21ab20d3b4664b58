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

    /**
     * The streamed-text callbacks (TypeWriter): the stream started printing, its whole text
     * arrived, printing caught up with it, or the stream failed.
     */
    default void onPrintStart(String id, int type) {
        onStart(id, type);
    }

    default void onTextDone(String id, int type, String text) {
        onUpdate(id, type, text);
    }

    default void onPrintComplete(String id, int type) {
        onPause(id, type);
    }

    default void onPrintFailed(String id, int type) {
        onFinish(id, type);
    }
}
