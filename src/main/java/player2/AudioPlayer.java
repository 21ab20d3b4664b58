package player2;

import i2.Player;

import player.PlayerController;

/**
 * Adds listener registration and playback position queries to PlayerController; ExoAudioPlayer
 * reports times in milliseconds.
 */
public interface AudioPlayer extends PlayerController {
    void addListener(Player.Listener listener);
    void removeListener(Player.Listener listener);
    long getCurrentPosition();
    long getDuration();
}
