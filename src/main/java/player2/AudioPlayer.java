package player2;

import androidx.media3.common.Player;

/**
 * Adds listener registration and playback position queries to Player; ExoAudioPlayer
 * reports times in milliseconds.
 */
public interface AudioPlayer extends player.Player {
    void addListener(Player.Listener listener);
    void removeListener(Player.Listener listener);
    long getCurrentPosition();
    long getDuration();
}
