/*
 * Lets callers mute or unmute playback and reset the control's state.
 */
package video.player;

public interface PlayControl {

    void setMuted(boolean mute);


    void reset();
}
