package video.player;

/**
 * Decides whether a click on the teacher video panel (by its key) may go through.
 */
public interface ClickFilter {
    boolean isClickEnabled(String key);
}
