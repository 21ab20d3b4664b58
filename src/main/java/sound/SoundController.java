/*
 * Contract for a sound player that is attached to a context, muted, enabled or disabled, plays
 * sounds by type and is released.
 */
package sound;

import android.content.Context;

public interface SoundController {

    void initialize();

    void reset();

    void setMuted(boolean mute);

    void attach(Context context);

    void setListener(PlayEndListener callback);

    void setEnable(boolean enable);

    boolean isEnable();

    void playSounds(int type);

    void release();

}
