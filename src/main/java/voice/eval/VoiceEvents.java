package voice.eval;

import android.content.Context;

import callback.result.ResultCallback;

/**
 * Lifecycle of a voice evaluator as its host drives it: set up, pause, release, replay of the last
 * recording, and clean-up of the recordings it kept.
 */
public interface VoiceEvents {

    void init(Context context);

    void release();

    void pause();

    void playback(ResultCallback<Void> callback);

    void resetCount();

    void cleanRecordFiles();
}
