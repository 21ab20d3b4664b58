/*
 * Feeds raw engine JSON into EvalCallback from a worker thread and checks what reaches an
 * EvalListener. answer shows the dialog and builds a callback for a request tagged t1, with
 * colouring on and a reference text. It then calls onRecordEnd on a separate thread, joins it, and
 * idles the main looper so any posted listener call has run before the assertions. The tests cover
 * a full answer parsed into EvalResult with word, phoneme and phonics details plus a coloured
 * reference text, and two failures: an error field and an answer with no result.
 */
package listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.talbeno.voice.entity.EvalData;
import com.talbeno.voice.entity.EvalResult;
import com.talbeno.voice.entity.EvalWordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import voice.eval.EvalListener;
import voice.eval.EvalRequest;

/** The engine's answer, parsed into EvalResult, or its error, handed on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class EvalCallbackTest {
    /**
     * Set from the listener callbacks. Atomic references make values written on whichever thread
     * runs a callback visible to the test thread.
     */
    private final AtomicReference<EvalResult> result = new AtomicReference<>();
    private final AtomicReference<String> error = new AtomicReference<>();
    private final AtomicReference<SpannableStringBuilder> colored = new AtomicReference<>();
    /**
     * Each answer call shows this dialog, and every test expects the callback to have dismissed
     * it, on success and on failure alike.
     */
    private final Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());

    private void answer(String json) throws Exception {
        dialog.show();
        EvalCallback callback = new EvalCallback(new EvalRequest().setTag("t1").setColorful(true).setRefText("A Cat."), dialog, new EvalListener() {
            @Override
            public void onComplete(String raw, EvalResult evalResult, String tag) {
                // The request's tag comes back unchanged on both the complete call and the
                // coloured-result call.
                assertEquals("t1", tag);
                result.set(evalResult);
            }

            @Override
            public void onResult(String raw, EvalResult evalResult, String tag, SpannableStringBuilder text) {
                assertEquals("t1", tag);
                colored.set(text);
            }

            @Override
            public void onError(String errorContent) {
                error.set(errorContent);
            }
        });
        Thread worker = new Thread(() -> callback.onRecordEnd(json));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultJsonBecomesEvalResult() throws Exception {
        // Scores arrive sometimes as numbers and sometimes as strings, for example overall 85 and
        // pronunciation "80". The getters below return strings for both forms.
        answer("{\"recordId\":\"r9\",\"refText\":\"cat\",\"audioUrl\":\"file:///a.wav\",\"result\":{"
                + "\"overall\":85,\"pronunciation\":\"80\",\"fluency\":90,\"integrity\":100,\"duration\":\"1.20\","
                + "\"words\":[{\"word\":\"cat\",\"scores\":{\"overall\":\"85\",\"prominence\":60},"
                + "\"phonemes\":[{\"phoneme\":\"k\",\"readType\":0},{\"phoneme\":\"æ\",\"readType\":2},"
                + "{\"phoneme\":\"t\",\"readType\":3,\"inserted_before\":[\"ə\"]}],"
                + "\"phonics\":[{\"spell\":\"c\",\"overall\":70}]}]}}");

        assertNull(error.get());
        assertFalse(dialog.isShowing());
        EvalData data = result.get().getResult();
        assertEquals("r9", result.get().getRecordId());
        assertEquals("85", data.getOverall());
        assertEquals("80", data.getPronunciation());
        assertEquals("90", data.getFluency());
        assertEquals("100", data.getIntegrity());
        EvalWordItem cat = data.getWords().get(0);
        // getOverallInt turns the word's string score "85" into the int 85.
        assertEquals(85, cat.getScores().getOverallInt());
        // The phoneme symbols k, æ and t are joined between slashes to give /kæt/.
        assertEquals("/kæt/", cat.toShowPhonemes());
        assertEquals("混淆", cat.getPhonemes().get(1).toType());
        // A phoneme with an inserted_before entry shows that entry before its own symbol: ə then t
        // gives /ət/. readType 2 and readType 3 map to the two different labels checked here.
        assertEquals("/ət/", cat.getPhonemes().get(2).toPronunciation());
        assertEquals("漏读", cat.getPhonemes().get(2).toType());
        assertEquals("70", cat.getPhonics().get(0).getOverall());
        // the reference text with the word found in it, ignoring case, coloured as a good score
        ForegroundColorSpan[] spans = colored.get().getSpans(0, 6, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Cat", colored.get().subSequence(colored.get().getSpanStart(spans[0]), colored.get().getSpanEnd(spans[0])).toString());
        assertEquals(Color.parseColor("#2E9E44"), spans[0].getForegroundColor());
    }

    @Test
    public void engineErrorsAndUnreadableAnswersReachOnError() throws Exception {
        // An error field goes to onError with its text unchanged.
        answer("{\"error\":\"microphone unavailable\"}");
        assertEquals("microphone unavailable", error.get());
        assertFalse(dialog.isShowing());

        // The error is reset so the next check sees only what the second answer reports. JSON with
        // only a recordId has no result, so it must end in onError and never reach onComplete.
        error.set(null);
        answer("{\"recordId\":\"r1\"}");
        assertNull(result.get());
        assertTrue(error.get() != null);
    }
}
