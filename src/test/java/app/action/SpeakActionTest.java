package app.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.AppState;
import chat.span.UriEntry;
import player2.ExoAudioPlayer;

/**
 * SpeakAction's watch after a resume: a clip whose position stands still for three seconds ends
 * the action only when it stands within 90 ms of the clip's end.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakActionTest {

    @Test
    public void aStallEndsTheSpeechOnlyAtTheClipsEnd() {
        Context context = RuntimeEnvironment.getApplication();
        new AppState.Builder().setApplication(RuntimeEnvironment.getApplication()).build();
        long[] position = {2000};
        ExoAudioPlayer player = new ExoAudioPlayer(context) {
            @Override
            public long getCurrentPosition() {
                return position[0];
            }

            @Override
            public long getDuration() {
                return 5000;
            }
        };
        SpeakAction action = new SpeakAction(context, player, null, new UriEntry(Uri.parse("file:///speech.wav"), 1), "state_play_wav_teacher", false);
        action.onPause();
        action.onResume();

        // buffering in the middle of the clip: the speech waits
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(action.isFinished());

        // stuck 50 ms before the end, where no end event may come: the action ends
        position[0] = 4950;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(action.isFinished());
    }
}
