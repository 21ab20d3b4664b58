/*
 * Runs one lesson from Home to its report under Robolectric, and holds the helpers that
 * LessonExtrasTest imports. startLessonServer points the app's backend, launch, home and upload
 * addresses at a local server through system properties, and stopLessonServer clears those same
 * five keys before stopping it. await, say, playLog and hasTeacherText let a test advance the main
 * looper in steps while real server and recording threads run, talk into the shadow microphone,
 * and read back what the app logged or showed. The main test follows the notice dialog, two
 * teacher turns and two spoken answers, the end dialog, the report broadcast and the log upload.
 */
package com.talbeno.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbeno.chat.R;
import com.talbeno.chat.engine.AiTalkEngine;
import com.talbeno.chat.entity.MessageBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.AppState;
import app.log.LogManager;
import logging.Logger2;
import stub.server.LocalServer;
import vip.myaitalk.myai.app.HomeActivity;
import vip.myaitalk.myai.app.MyAiApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyAiApplication.class)
public class LessonRunTest {
    /**
     * Shared by every test in the class; its addresses are in the system properties for as long as
     * it runs.
     */
    static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = startLessonServer();
    }

    @AfterClass
    public static void stopServer() {
        stopLessonServer(server);
    }

    /** Starts the local server and points the app's backend and home link at it. */
    static LocalServer startLessonServer() {
        // Called from the class hooks, so the properties are set before any test builds an
        // activity.
        LocalServer started = LocalServer.start(0);
        System.setProperty("myai.BASE_URL", started.baseUrl());
        System.setProperty("myai.LAUNCH_URL", started.baseUrl() + "/h5/");
        System.setProperty("myai.config_h5_home_link", started.baseUrl() + "/h5/");
        System.setProperty("myai.CHAT_ENABLE_WSS", "false");
        System.setProperty("qiniu.upload.url", started.uploadUrl());
        return started;
    }

    /**
     * Clears exactly the keys startLessonServer set, so a class that starts its own server later
     * doesn't see this one's addresses.
     */
    static void stopLessonServer(LocalServer started) {
        System.clearProperty("myai.BASE_URL");
        System.clearProperty("myai.LAUNCH_URL");
        System.clearProperty("myai.config_h5_home_link");
        System.clearProperty("myai.CHAT_ENABLE_WSS");
        System.clearProperty("qiniu.upload.url");
        started.stop();
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void await(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        // The timeout is wall-clock time and each pass sleeps 20 ms, so 5000 ms allows at most 250
        // passes, each advancing looper time by 50 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after an idle, so pending looper work always runs
            // once, even when the condition already holds.
            if (condition.getAsBoolean()) {
                return;
            }
            // The short real sleep lets server and socket threads make progress between checks.
            Thread.sleep(20);
        }
        // The failure message names what was awaited.
        throw new AssertionError("timed out waiting for " + what);
    }

    static void clickLatestDialogButton(int id) {
        // Fails if no dialog has been shown; a button id missing from that dialog ends in a
        // NullPointerException instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(id).performClick();
    }

    @Test
    public void homeOpensALessonThatRunsToItsReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The token is for member 1001, the id the uploaded log's path is checked against at the
        // end.
        String token = server.issueToken("1001");
        // a new process: the app's file log is not started yet
        Logger2.fileLoggers.clear();
        LogManager.loggerStarted = false;

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppState.helper.onPrivacyAccepted();
        shadowOf(Looper.getMainLooper()).idle();
        Object lesson = shadowOf(home.webView).getJavascriptInterface("lesson");
        Method open = lesson.getClass().getMethod("open", String.class);
        open.setAccessible(true);
        open.invoke(lesson, server.lessonInfoJson("102", token));
        Intent started = shadowOf(home).getNextStartedActivity();
        // The bridge must have started exactly the lesson screen; the same intent is used to build
        // it below.
        assertEquals(ChatTalkActivity.class.getName(), started.getComponent().getClassName());

        List<String> reports = new ArrayList<>();
        // Registered before the lesson screen exists, so the end broadcast can't be missed; it
        // keeps each report url it receives.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reports.add(intent.getStringExtra("url"));
            }
        }, new IntentFilter("chat_talk_end_action"));

        ActivityController<ChatTalkActivity> controller = Robolectric.buildActivity(ChatTalkActivity.class, started).setup();
        ChatTalkActivity activity = controller.get();
        AiTalkEngine engine = (AiTalkEngine) activity.engine;

        // the notice dialog, then the lesson connects and sends its options
        await("notice dialog", 3000, () -> ShadowDialog.getLatestDialog() != null);
        clickLatestDialogButton(com.talbeno.ffui.R.id.aui_dialog_btn_left);
        await("first teacher turn", 10000, () -> engine.messages.size() >= 1);
        // The event list is the failure message, so a failure shows what the server did receive.
        assertTrue(server.events().toString(), server.events().contains("ws 102 [option]{\"game\":\"yes\"}"));
        MessageBean teacher = engine.messages.get(0);
        assertTrue(teacher.isLeft());
        assertEquals("Hi, I am David. Do you like apples?", teacher.getMessage());
        // The greeting's audio counts as played once its response id resolves to a uri and the
        // action queue is idle.
        await("teacher audio played", 15000, () -> engine.resolveUri(teacher.getRespId()) != null && !engine.actionQueue.isBusy());

        // hold to talk for 2 s: the recognised answer fills the student's bubble, the score adds 3
        say(engine, 2000);
        MessageBean answer = engine.messages.get(1);
        assertEquals(false, answer.isLeft());
        // 3 is the first answer's score, which the score view shows as "3分".
        await("recognised answer", 10000, () -> !answer.isLoading() && engine.score == 3);
        assertEquals("Yes, I like apples.", answer.getMessage());
        assertEquals("3分", ((TextView) activity.findViewById(R.id.scoreTextView)).getText().toString());
        // its [score] frame has the answer evaluated: stars and coloured words, and its speak log
        await("evaluated answer", 10000, () -> answer.getColorfulResult() != null);
        assertTrue(answer.getRatingStar() > 0);
        assertTrue(answer.getColorfulResult().getSpans(0, answer.getMessage().length(), ForegroundColorSpan.class).length > 0);
        assertTrue(server.events().stream().anyMatch(e -> e.startsWith("speakLog") && e.contains(answer.getRespId())));

        // the next teacher turn, a second answer, then the teacher stops the lesson
        await("second teacher turn", 15000, () -> hasTeacherText(engine, "What do you eat for breakfast?")
                && !engine.actionQueue.isBusy());
        say(engine, 3000);
        // The end dialog is the one holding textView3, its score line, and it must be showing, not
        // just built.
        await("end dialog", 30000, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.textView3) != null;
        });
        // 6 is 3 for each of the two answers; the score the server stored must agree.
        assertEquals(6, engine.score);
        String log = playLog();
        assertTrue(log, log.contains("playFile-->star/end_v3.svga") && log.contains("file:///android_asset/audio/end_sky.mp3"));
        assertEquals("6分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView3)).getText().toString());
        assertTrue(server.events().toString(), server.events().stream().anyMatch(e -> e.startsWith("lessonEvent type=end")));
        assertEquals(Integer.valueOf(6), server.storedScore(token, "102"));

        // choosing the report sends its page to Home, which opens it; the lesson closes
        clickLatestDialogButton(R.id.popup_close);
        // Idling delivers the local broadcast that the report choice sends.
        shadowOf(Looper.getMainLooper()).idle();
        String report = server.baseUrl() + "/h5/#/studyReport?id=102";
        // Exactly one report url was broadcast, and Home's web view loads that same url.
        assertEquals(List.of(report), reports);
        assertEquals(report, shadowOf(home.webView).getLastLoadedUrl());
        assertTrue(activity.isFinishing());

        // the lesson's logs go up under the member id
        controller.destroy();
        await("log upload", 10000, () -> server.uploads().keySet().stream().anyMatch(k -> k.startsWith("utalkrc/appLog/android/1001/")));
    }

    /** The app's log so far, after checking that no animation or sound failed to play. */
    static String playLog() {
        // Joins every captured log message, one per line, so a failing check prints the whole log.
        String log = ShadowLog.getLogs().stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertFalse(log, log.contains("play error") || log.contains("onPlayerError"));
        return log;
    }

    static boolean hasTeacherText(AiTalkEngine engine, String text) {
        // Teacher messages are the left-side ones; a copy of the list is walked, so the loop reads
        // a fixed snapshot of it.
        for (MessageBean m : new ArrayList<>(engine.messages)) {
            if (m.isLeft() && text.equals(m.getMessage())) {
                return true;
            }
        }
        return false;
    }

    /** Holds the say button for the given time while the microphone hears a tone in four syllables a second. */
    static void say(AiTalkEngine engine, long millis) throws InterruptedException {
        // Samples are taken as 16 kHz: each read gives at most 1600 shorts, or 100 ms, and then
        // sleeps n/16 ms (1600/16 = 100 ms), so the source keeps real-time pace.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long samples;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                int n = Math.min(sizeInShorts, 1600);
                for (int i = 0; i < n; i++) {
                    // A 440 Hz tone of amplitude 8000 is gated by a 4 Hz sine clipped at zero,
                    // giving sound in the first half of each 250 ms and silence in the second.
                    double t = samples++ / 16000.0;
                    audioData[offsetInShorts + i] = (short) (8000 * Math.max(0, Math.sin(2 * Math.PI * 4 * t)) * Math.sin(2 * Math.PI * 440 * t));
                }
                try {
                    Thread.sleep(n / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
        View say = engine.sayButton;
        // the say button ignores presses that come within 2 s of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        long down = SystemClock.uptimeMillis();
        say.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 900, 0));
        // The press must start recording at once, or the hold below would prove nothing.
        assertTrue(engine.isRecording());
        long end = System.currentTimeMillis() + millis;
        // Holds for real time while advancing the looper, so the recording thread reads as many
        // real-paced samples as the hold lasts.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The release keeps the press's down time, making one gesture; a final idle runs what the
        // release posted.
        say.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 900, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
