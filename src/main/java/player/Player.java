/*
 * Minimal playback contract; setSourceAtNormalSpeed calls setSourceAtSpeed with speed 1, so
 * implementers supply only the speed-aware version.
 */
package player;

import android.net.Uri;

/**
 * 功能最简单的视频播放器接口
 */

public interface Player {

    void addListener(PlayerListener listener);

    void stopAudio();

    void pause();

    void onPause();

    void releasePlayer();

    boolean isPlaying();

    void onResume();

    void setSourceAtSpeed(Uri uri, float speed);

    default void setSourceAtNormalSpeed(Uri uri) {
        setSourceAtSpeed(uri, 1);
    }
}
