/*
 * Evaluates synthetic recordings from SpeechWav with SkVoiceEvaluator and compares the scores it
 * returns. Each recording is written to a temporary WAV file and submitted as a request against
 * the reference text; the listener stores either the result or the error, and the test polls until
 * one of them arrives. The speech parameters vary one thing at a time: syllables spoken, pause
 * between words, and noise level.
 */
package voice.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talbeno.voice.entity.EvalData;
import com.talbeno.voice.entity.EvalResult;
import com.talbeno.voice.entity.EvalWordItem;
import com.talbeno.voice.entity.WordPhonemeItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import vip.myaitalk.myai.app.MyAiApplication;

/**
 * The cloud evaluation of a student's recording (sent.eval.promax), as MessageView asks for it:
 * the scores come from the recording itself, against the reference text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyAiApplication.class)
public class SkVoiceEvaluatorTest {
    private static final String TEXT = "Good morning, teacher.";
    /**
     * Syllables per word of TEXT: good 1, morning 2, teacher 2, five in all.
     */
    private static final int[] ALL = {1, 2, 2};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SkVoiceEvaluator evaluator;
    /**
     * Holds the last onError text; it is cleared at the start of each evaluation so an earlier
     * error cannot end the next wait early.
     */
    private final AtomicReference<String> error = new AtomicReference<>();

    @Before
    public void setUp() {
        evaluator = new SkVoiceEvaluator();
        evaluator.init(RuntimeEnvironment.getApplication());
    }

    private EvalData evaluate(short[] pcm) throws Exception {
        // Written into a new temporary file, which is deleted with the folder after the test.
        File wav = SpeechWav.write(tmp.newFile(), pcm);
        return evaluate(wav.getPath());
    }

    private EvalData evaluate(String path) throws Exception {
        AtomicReference<EvalResult> result = new AtomicReference<>();
        error.set(null);
        evaluator.startEvaluating(new EvalRequest().setRecordMode(false).setRefText(TEXT)
                .setAudioPath(path).setAutoStop(true).setCoreType("sent.eval.promax"), new EvalListener() {
            @Override
            public void onComplete(String json, EvalResult evalResult, String tag) {
                result.set(evalResult);
            }

            @Override
            public void onError(String errorContent) {
                error.set(errorContent);
            }
        });
        // Waits up to 500 rounds of 10 ms, about 5 s, idling the main looper each round since
        // callbacks may be posted there; the method returns null after an error or a timeout.
        for (int i = 0; i < 500 && result.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get() == null ? null : result.get().getResult();
    }

    private static int score(String value) {
        // Scores arrive as strings; a non-numeric value fails the test with NumberFormatException.
        return Integer.parseInt(value);
    }

    @Test
    public void integrityIsTheShareOfTheTextHeard() throws Exception {
        EvalData full = evaluate(SpeechWav.speech(ALL, 150, 0.002));
        EvalData partial = evaluate(SpeechWav.speech(new int[]{1, 1}, 150, 0.002));
        // An empty syllable list leaves only the noise floor over the lead-in and tail silence.
        EvalData silence = evaluate(SpeechWav.speech(new int[0], 150, 0.002));

        assertEquals(100, score(full.getIntegrity()));
        assertEquals(3, full.getWords().size());
        for (EvalWordItem word : full.getWords()) {
            // Each word of the full reading must score above 60.
            assertTrue(word.getWord(), word.getScores().getOverallInt() > 60);
        }
        // "good" and the first syllable of "morning": 2 of 5 syllables
        assertEquals(40, score(partial.getIntegrity()));
        // Index 2 is the third word, never spoken in the partial reading: it scores 0 and each of
        // its phonemes gets the omission type.
        EvalWordItem teacher = partial.getWords().get(2);
        assertEquals("teacher", teacher.getWord());
        assertEquals(0, teacher.getScores().getOverallInt());
        for (WordPhonemeItem phoneme : teacher.getPhonemes()) {
            assertEquals("漏读", phoneme.toType());
        }
        assertTrue(score(partial.getOverall()) < score(full.getOverall()));
        assertEquals(0, score(silence.getOverall()));
    }

    @Test
    public void longPausesLowerFluencyAndNoiseLowersPronunciation() throws Exception {
        EvalData fluent = evaluate(SpeechWav.speech(ALL, 150, 0.002));
        // The same syllables with 1300 ms between words instead of 150 keep integrity at 100 but
        // must cost more than 20 fluency points; noise of 0.03 instead of 0.002 must cost more
        // than 20 pronunciation points.
        EvalData hesitant = evaluate(SpeechWav.speech(ALL, 1300, 0.002));
        EvalData noisy = evaluate(SpeechWav.speech(ALL, 150, 0.03));

        assertEquals(100, score(hesitant.getIntegrity()));
        assertTrue(score(hesitant.getFluency()) + 20 < score(fluent.getFluency()));
        assertTrue(score(noisy.getPronunciation()) + 20 < score(fluent.getPronunciation()));
    }

    @Test
    public void aMissingOrBrokenRecordingIsReportedAsAnError() throws Exception {
        // A missing file ends with the evaluator's exact file-not-found text and no result; a text
        // file named as WAV must also yield an error.
        assertNull(evaluate(new File(tmp.getRoot(), "none.wav").getPath()));
        assertEquals("file not found error.", error.get());

        File broken = tmp.newFile("broken.wav");
        java.nio.file.Files.write(broken.toPath(), "not audio".getBytes());
        assertNull(evaluate(broken.getPath()));
        assertNotNull(error.get());
    }
}
