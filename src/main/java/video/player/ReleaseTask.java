package video.player;

/**
 * Told when the model list of a ModelManager changed (ModelManager.runCallbacks).
 */
public interface ReleaseTask {
    void release();
}
