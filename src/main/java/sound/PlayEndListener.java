package sound;

/**
 * Told when a sound of a SoundController has played to its end, with the id it was started under.
 */
public interface PlayEndListener {
    void onPlayEnd(int sid);
}
