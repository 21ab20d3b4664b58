/*
 * Callback told when sound playback starts and when it stops.
 */
package sound;

public interface SoundCallback {

    void onStart();

    void onStop();
}
