/*
 * Opens a lesson screen under Robolectric against a local server shared by the whole class, then
 * uses each aid on the message bubbles and checks both the views and the events the server
 * recorded. Each test calls startLesson first, which opens lesson 102 with a fresh token and
 * points engine at that activity's engine. The bubble, speak and lookUp helpers then act on that
 * engine's message list. Waiting is done by polling with await and with idle, which advances the
 * main looper while real time passes so that replies from background threads can arrive.
 */
package com.talbeno.chat.app;

import static com.talbeno.chat.app.LessonRunTest.await;
import static com.talbeno.chat.app.LessonRunTest.clickLatestDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbeno.chat.R;
import com.talbeno.chat.engine.AiTalkEngine;
import com.talbeno.chat.entity.LessonInfo;
import com.talbeno.chat.entity.MessageBean;
import com.talbeno.chat.view.MessageView;
import com.talbeno.voice.dialog.PracticeEvalDialog;
import com.talbeno.voice.dialog.SentEvalDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.AppState;
import app.chat.ChatEventManager;
import app.chat.dialog.EnglishDialog;
import chat.message.ui.SelectMenuCallback;
import chat.span.WorkSpan;
import stub.server.LocalServer;
import util.DialogUtils;
import vip.myaitalk.myai.app.MyAiApplication;
import voice.eval.SpeechWav;

/**
 * The learning aids on the bubbles of a lesson run against the local server: translate (and its
 * audio), improve the student's sentence, the AI hint, replay and train mode, word look-up with
 * the word book, practising a word and evaluating the student's sentence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyAiApplication.class)
public class LessonAidsTest {
    /**
     * Started once in startServer and shared by every test of the class.
     */
    static LocalServer server;
    /**
     * Issued for member "1001" by each startLesson; practiseAWordWithTheModelAudioAndGetScores
     * passes it on to the selection menu callback.
     */
    String token;
    /**
     * Engine of the activity opened by the latest startLesson; it stays null until a test calls
     * startLesson, so every helper below needs that call first.
     */
    AiTalkEngine engine;

    @BeforeClass
    public static void startServer() {
        server = LessonRunTest.startLessonServer();
    }

    @AfterClass
    public static void stopServer() {
        LessonRunTest.stopLessonServer(server);
    }

    /** Opens lesson 102 as Home does and waits for the teacher's first question to be played. */
    private MessageBean startLesson(boolean train) throws Exception {
        // Granted before the activity is built; LessonErrorsTest leaves RECORD_AUDIO out and meets
        // the permission explanation dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppState.helper.onPrivacyAccepted();
        token = server.issueToken("1001");
        // The lesson info is the server's own JSON for lesson 102 with this token, parsed into
        // LessonInfo and passed as the "data" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTalkActivity.class)
                .putExtra("data", JSON.parseObject(server.lessonInfoJson("102", token), LessonInfo.class));
        ChatTalkActivity activity = Robolectric.buildActivity(ChatTalkActivity.class, intent).setup().get();
        engine = (AiTalkEngine) activity.engine;
        // Committed before the notice dialog is answered, so train mode is set before the first
        // teacher turn is awaited.
        if (train) {
            engine.getSettings().put("_setting_train", "1");
            engine.getSettings().commit();
        }
        await("notice dialog", 3000, () -> ShadowDialog.getLatestDialog() != null);
        // The left button of the notice starts the class, as startClass in LessonErrorsTest also
        // does.
        clickLatestDialogButton(com.talbeno.ffui.R.id.aui_dialog_btn_left);
        if (train) {
            // held as an open dialog holds it, so the audio waits and the hidden text can be seen
            ChatEventManager.getInstance().setShowDialog(true);
        }
        // The first turn counts as arrived once messages holds it and its response id resolves to
        // a URI.
        await("first teacher turn", 10000, () -> engine.messages.size() >= 1 && engine.resolveUri(engine.messages.get(0).getRespId()) != null);
        MessageBean teacher = engine.messages.get(0);
        if (train) {
            // in train mode the teacher's text is hidden until its audio has played
            assertTrue(teacher.showBlurMask);
            assertNotNull(bubble(0).messageView.getPaint().getMaskFilter());
            ChatEventManager.getInstance().setShowDialog(false);
        }
        // Both conditions must hold: the URI has resolved and the action queue is no longer busy,
        // which means the turn's playback has finished.
        await("teacher audio played", 15000, () -> engine.resolveUri(teacher.getRespId()) != null && !engine.actionQueue.isBusy());
        return teacher;
    }

    /**
     * Scrolling first makes the RecyclerView lay out index; until then
     * findViewHolderForAdapterPosition returns null, so await polls for it.
     */
    private MessageView bubble(int index) throws Exception {
        engine.messageList.scrollToPosition(index);
        await("bubble " + index, 3000, () -> engine.messageList.findViewHolderForAdapterPosition(index) != null);
        return (MessageView) engine.messageList.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Playback actions the lesson's queue has run to their end. */
    private int finished() {
        // Tests take this count before a click and wait for it to grow; for example played = 3 and
        // then finished() > 3 means one more action has ended.
        return ((app.action.TaskQueue) engine.actionQueue).finishCount.get();
    }

    /**
     * Each pass moves the looper's clock 50 ms but sleeps only 20 ms of real time, so the looper
     * runs ahead of wall time; idle(2300) makes at most about 115 passes, up to about 5.7 s on the
     * looper.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Holds the say button while the microphone hears the syllables given per word. */
    private void speak(int[] syllables) throws Exception {
        // The source is set before the press, so the recorder reads the syllables from their
        // start.
        hear(syllables);
        View say = engine.sayButton;
        long down = SystemClock.uptimeMillis();
        // Press and release share the down time; idle keeps the button held for 2.3 s of wall time
        // between them.
        say.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 900, 0));
        idle(2300);
        say.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 900, 0));
        // The student's answer is the second message, index 1; it is ready once it is no longer
        // loading.
        await("student bubble", 10000, () -> engine.messages.size() >= 2 && !engine.messages.get(1).isLoading());
    }

    /** The microphone hears speech-like audio: one burst per syllable, then silence. */
    private static void hear(int[] syllables) {
        short[] speech = SpeechWav.speech(syllables, 150, 0.002);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Read position in speech, kept across calls; past its end the reader returns zeros,
            // that is silence, for as long as recording goes on.
            int at;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // At most 1600 shorts per read, and sleeping n/16 ms paces the reads at 16 samples
                // per millisecond, so a full read of 1600 takes 100 ms.
                int n = Math.min(sizeInShorts, 1600);
                for (int i = 0; i < n; i++, at++) {
                    audioData[offsetInShorts + i] = at < speech.length ? speech[at] : 0;
                }
                try {
                    Thread.sleep(n / 16);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the recording thread can still see it.
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
    }

    /**
     * Returns the WorkSpan whose covered text equals word exactly; the text must be Spanned, and
     * if no span matches the AssertionError quotes the whole text.
     */
    private static WorkSpan wordSpan(TextView text, String word) {
        Spanned spanned = (Spanned) text.getText();
        for (WorkSpan span : spanned.getSpans(0, spanned.length(), WorkSpan.class)) {
            if (word.equals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString())) {
                return span;
            }
        }
        throw new AssertionError("no word span " + word + " in " + spanned);
    }

    private static EnglishDialog lookUp(MessageView teacher, String word) throws Exception {
        // The current dialog is remembered so await waits for a new EnglishDialog, not the one
        // left over from an earlier look-up.
        Dialog before = ShadowDialog.getLatestDialog();
        // The span is clicked directly rather than through a touch at its coordinates.
        wordSpan(teacher.messageView, word).onClick(teacher.messageView);
        await("word dialog", 10000, () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof EnglishDialog);
        return (EnglishDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void translateStreamsTheTranslationAndPlaysItsAudio() throws Exception {
        MessageBean teacher = startLesson(false);
        MessageView view = bubble(0);
        view.translateButton.performClick();
        // The translation is typed out bit by bit, so the test waits for the full text instead of
        // checking once.
        await("translation typed", 15000, () -> "嗨，我是大卫。你喜欢苹果吗？".equals(view.translateText.getText().toString()));
        assertEquals(View.VISIBLE, view.translateText.getVisibility());
        assertEquals("嗨，我是大卫。你喜欢苹果吗？", teacher.getTranslate());

        // the same view bound to another message asks for that message's own translation
        MessageBean other = new MessageBean();
        other.setLeft(true);
        other.setRespId(teacher.getRespId() + "b");
        other.setMessage(teacher.getMessage());
        view.setData(other, 0);
        view.translateButton.performClick();
        await("other translation", 15000, () -> "嗨，我是大卫。你喜欢苹果吗？".equals(other.getTranslate()));
        // Binds the teacher again so the play button acts for its id, which the server event check
        // below expects.
        view.setData(teacher, 0);

        // Count taken before the click; the translated audio counts as played once one more action
        // finishes.
        int played = finished();
        view.translatePlayButton.performClick();
        await("translation audio played", 15000, () -> finished() > played);
        assertTrue(server.events().contains("getTranslateAudio msgId=" + teacher.getRespId()));
    }

    @Test
    public void aiHintSuggestsAnAnswerToTheQuestion() throws Exception {
        startLesson(false);
        MessageView view = bubble(0);
        // On a teacher bubble the hint button is already visible before any click.
        assertEquals(View.VISIBLE, view.optimizeButton.getVisibility());
        view.optimizeButton.performClick();
        await("hint typed", 15000, () -> "Yes, I like apples.".equals(view.optimizeTextView.getText().toString()));
        assertEquals(View.VISIBLE, view.optimizeTextView.getVisibility());
    }

    @Test
    public void improveMySentenceAndEvaluateIt() throws Exception {
        startLesson(false);
        // Four words, the last with two syllables, matching the four words the evaluation reports
        // below.
        speak(new int[]{1, 1, 1, 2});
        MessageBean answer = engine.messages.get(1);
        MessageView view = bubble(1);
        assertEquals("Yes, I like apples.", answer.getMessage());

        // On the student's bubble yujuButton fills optimizeTextView and also stores the text in
        // the bean's optimizeText.
        view.yujuButton.performClick();
        await("improved sentence", 15000, () -> "Yes, I like apples.".equals(view.optimizeTextView.getText().toString()));
        assertEquals("Yes, I like apples.", answer.optimizeText);

        view.voiceButton.performClick();
        await("evaluation", 15000, () -> ShadowDialog.getLatestDialog() instanceof SentEvalDialog);
        SentEvalDialog eval = (SentEvalDialog) ShadowDialog.getLatestDialog();
        // One evaluated word for each of the four words spoken.
        assertEquals(4, eval.evalResult.getResult().getWords().size());
        assertEquals(eval.evalResult.getResult().getOverall(), eval.binding.overallText.getText().toString());
        assertTrue(Integer.parseInt(eval.binding.integrityText.getText().toString()) > 0);
        // The word description starts with the first word, in lower case.
        assertEquals("yes", eval.binding.wordDescText.getText().toString().split(" ")[0]);
        eval.binding.closeDialogImage.performClick();
        // Runs the dismissal first; closing the evaluation must also clear ChatEventManager's
        // show-dialog flag, the flag startLesson sets to hold audio.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(eval.isShowing());
        assertFalse(ChatEventManager.getInstance().isShowDialog());
    }

    @Test
    public void replayAndTrainModeHideTheTeacherTextUntilTapped() throws Exception {
        // startLesson(true) has already checked that the text is blurred while held by the dialog
        // flag.
        MessageBean teacher = startLesson(true);
        MessageView view = bubble(0);
        // shown once its audio has played
        assertFalse(teacher.showBlurMask);
        assertNull(view.messageView.getPaint().getMaskFilter());

        // Train and replay each add one finished action, hence played + 1 for the second wait.
        int played = finished();
        // The blur is applied at once on click, before playback, and is removed once the train
        // audio has finished.
        view.trainButton.performClick();
        assertTrue(teacher.showBlurMask);
        assertNotNull(view.messageView.getPaint().getMaskFilter());
        await("train audio played", 15000, () -> finished() > played);
        assertFalse(teacher.showBlurMask);

        view.trainButton.performClick();
        assertNotNull(view.messageView.getPaint().getMaskFilter());
        // Replay clears the blur straight away, unlike train.
        view.replayButton.performClick();
        assertFalse(teacher.showBlurMask);
        assertNull(view.messageView.getPaint().getMaskFilter());
        // played + 1 means both the train audio and the replay have finished.
        await("replay played", 15000, () -> finished() > played + 1);
    }

    @Test
    public void lookUpAWordAndKeepItInTheWordBook() throws Exception {
        startLesson(false);
        MessageView teacher = bubble(0);
        EnglishDialog dialog = lookUp(teacher, "like");
        assertEquals("like", dialog.binding.tvWork.getText().toString());
        assertEquals("英 [laɪk]", dialog.binding.tvYing.getText().toString());
        // The explanation is typed out and the word book icon is shown only once it is loaded, so
        // both are awaited together.
        await("explanation typed", 15000, () -> dialog.binding.tvWorkInfo.getText().toString().contains("喜欢")
                && dialog.binding.ivWorkCollection.getVisibility() == View.VISIBLE);
        assertFalse(dialog.binding.ivWorkCollection.isSelected());

        // Collecting the word shows up both as the selected icon and in the server's word book for
        // member "1001".
        dialog.binding.ivWorkCollection.performClick();
        await("collected", 5000, () -> dialog.binding.ivWorkCollection.isSelected());
        assertTrue(server.wordBook("1001").toString(), server.wordBook("1001").toString().contains("like"));
        dialog.dismiss();
        // Waits for the loading dialog to close before the next look-up.
        await("loading dialog closed", 5000, () -> !DialogUtils.isDialogShowing());

        EnglishDialog again = lookUp(teacher, "like");
        // A fresh look-up of the same word shows it as collected from the start.
        assertTrue(again.binding.ivWorkCollection.isSelected());
        again.dismiss();
        await("loading dialog closed", 5000, () -> !DialogUtils.isDialogShowing());

        // "David" carries a word span, but the server has no entry for it, so a toast appears
        // instead of a dialog.
        WorkSpan unknown = wordSpan(teacher.messageView, "David");
        unknown.onClick(teacher.messageView);
        await("not included", 5000, () -> ShadowToast.getLatestToast() != null
                && "词汇暂未收录".equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.talbeno.ffui.R.id.toast_text)).getText().toString()));
        // with no dialog shown the word is drawn plain again
        TextPaint paint = new TextPaint();
        // A fresh paint shows how the span now draws, with no leftover underline.
        unknown.updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }

    @Test
    public void practiseAWordWithTheModelAudioAndGetScores() throws Exception {
        startLesson(false);
        MessageView teacher = bubble(0);
        // as the selection menu (or the word chooser on a tablet) builds it for the bubble
        new SelectMenuCallback(engine.messageAdapter, engine.messageAdapter, engine.messageAdapter.getVoiceEvaluator(),
                teacher.messageView, token, "1001", engine.messageAdapter.getVoiceId()).practiceWord("like");
        // practiceWord opens PracticeEvalDialog for the given word.
        await("practice dialog", 5000, () -> ShadowDialog.getLatestDialog() instanceof PracticeEvalDialog);
        PracticeEvalDialog dialog = (PracticeEvalDialog) ShadowDialog.getLatestDialog();
        TextView word = dialog.findViewById(com.talbeno.voice.R.id.tv_word);
        assertEquals("like", word.getText().toString());

        View audio = dialog.findViewById(com.talbeno.voice.R.id.iv_audio_play);
        audio.performClick();
        // The play icon is selected while playing; the model audio is done once it is deselected
        // and the server has logged generateAudio with the adapter's voice id.
        await("model audio played", 15000, () -> !audio.isSelected()
                && server.events().contains("generateAudio text=like voice=" + engine.messageAdapter.getVoiceId()));

        // One burst for the one-syllable word.
        hear(new int[]{1});
        View mic = dialog.findViewById(com.talbeno.voice.R.id.iv_mic_record);
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The microphone is held for 1.2 s, shorter than the say button in speak.
        idle(1200);
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        View scores = dialog.findViewById(com.talbeno.voice.R.id.ll_panel_2);
        await("scores", 15000, () -> scores.getVisibility() == View.VISIBLE);
        TextView integrity = dialog.findViewById(com.talbeno.voice.R.id.tv_integrity);
        // Integrity is 100 for the single word heard in full.
        assertEquals("100", integrity.getText().toString());
        TextView overall = dialog.findViewById(com.talbeno.voice.R.id.tv_overall);
        assertTrue(Integer.parseInt(overall.getText().toString()) > 50);
        dialog.dismiss();
        // Lets the dismissal finish on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
