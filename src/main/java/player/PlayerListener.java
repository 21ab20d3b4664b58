/*
 * Playback callbacks with empty defaults, so implementers override only the events they need.
 */
package player;

public interface PlayerListener {
    default void onError(Exception e) {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onPlayerStateChanged(boolean playerWhenReady, int playbackState) {
    }
}
