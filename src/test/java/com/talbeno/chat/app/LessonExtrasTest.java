/*
 * Drives the rest of a lesson end to end under Robolectric against the local lesson server,
 * reusing LessonRunTest's server start and stop, await, say and dialog-click helpers. Before each
 * test, grant gives the permissions the lesson needs and issues a fresh token. open then hands a
 * lesson to Home's JavaScript bridge and builds the lesson screen from the intent Home starts, and
 * start confirms the notice dialog and waits for the teacher's first message. Each test then
 * drives the engine's views, fields or queue and waits on engine state, or on the socket frames
 * the server logged, which sent and countSent search with the lesson id as part of each entry.
 */
package com.talbeno.chat.app;

import static com.talbeno.chat.app.LessonRunTest.await;
import static com.talbeno.chat.app.LessonRunTest.clickLatestDialogButton;
import static com.talbeno.chat.app.LessonRunTest.say;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.talbeno.chat.R;
import com.talbeno.chat.engine.AiTalkEngine;
import com.talbeno.chat.entity.MessageBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.java_websocket.server.WebSocketServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.AppState;
import app.action.Action;
import app.chat.ChatEventManager;
import app.chat2.ChatWebSocket;
import chat.history.HistoryDao;
import lesson.ChatMediaStoreManager;
import stub.server.LocalServer;
import vip.myaitalk.myai.app.HomeActivity;
import vip.myaitalk.myai.app.MyAiApplication;

/**
 * The rest of a lesson, each opened from Home against the local server as LessonRunTest does:
 * settings, speed, the first-lesson guide, history, courseware image, score reward, incentive
 * script, courseware audio and video, and the mini-game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyAiApplication.class)
public class LessonExtrasTest {
    /**
     * One server serves the whole class, started before the first test and stopped after the last;
     * it is static because JUnit's class hooks are static.
     */
    static LocalServer server;
    /**
     * Issued afresh for member 1001 before each test; open puts it into the lesson info, and the
     * guide test replaces it before its second screen.
     */
    String token;
    /**
     * Controller of the lesson screen that open built last, kept so a test can drive its
     * lifecycle, as the socket test does with pause and resume.
     */
    ActivityController<ChatTalkActivity> screen;

    @BeforeClass
    public static void startServer() {
        server = LessonRunTest.startLessonServer();
    }

    @AfterClass
    public static void stopServer() {
        LessonRunTest.stopLessonServer(server);
    }

    @Before
    public void grant() {
        // The recording, camera and storage permissions are granted up front so the lesson's
        // checks pass; the microphone test takes the first one back on its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source the shadow player is given reports 100 ms of duration and no
        // preparation delay, so courseware audio and clips end quickly in looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        token = server.issueToken("1001");
    }

    /** Home hands the lesson over through its page bridge; the lesson screen starts. */
    AiTalkEngine open(String lessonId, String urlExtra) throws Exception {
        // Home is set up and privacy accepted first; idling the main looper runs whatever that
        // posted before the bridge is looked up on Home's web view.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppState.helper.onPrivacyAccepted();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject info = JsonParser.parseString(server.lessonInfoJson(lessonId, token)).getAsJsonObject();
        // The extra is glued onto the end of the lesson's page address as plain text, so callers
        // pass it with a leading '&', e.g. "&alert=1"; an empty string leaves the address
        // unchanged.
        info.addProperty("url", info.get("url").getAsString() + urlExtra);
        Object lesson = shadowOf(home.webView).getJavascriptInterface("lesson");
        // getMethod finds only public methods, and setAccessible is still needed when the bridge
        // object's own class isn't public.
        Method open = lesson.getClass().getMethod("open", String.class);
        open.setAccessible(true);
        open.invoke(lesson, info.toString());
        // Robolectric doesn't launch started activities, so the lesson screen is built here from
        // the intent Home's bridge started.
        Intent started = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(ChatTalkActivity.class, started).setup();
        // The engine field is cast so tests can reach the AiTalkEngine state they check directly.
        return (AiTalkEngine) screen.get().engine;
    }

    /** Confirms the notice dialog; the lesson connects. */
    static void start(AiTalkEngine engine) throws InterruptedException {
        // The notice dialog is told from other dialogs by its record-filter checkbox, and it must
        // be showing, so a dialog from an earlier step isn't clicked.
        await("notice dialog", 5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cb_record_filter) != null);
        clickLatestDialogButton(com.talbeno.ffui.R.id.aui_dialog_btn_left);
        // The lesson counts as started once the teacher's first message is in the engine's list.
        await("first teacher turn", 10000, () -> engine.messages.size() >= 1);
    }

    /**
     * Frames are logged by the server as "ws <lesson> <frame>"; the event list is copied first so
     * the check reads a snapshot while server threads may still be adding to it.
     */
    boolean sent(String lessonId, String frame) {
        return new ArrayList<>(server.events()).contains("ws " + lessonId + " " + frame);
    }

    @Test
    public void settingsAreStoredAndSent() throws Exception {
        // alert=1: the lesson asks for its teaching mode and the settings offer the bilingual switch
        AiTalkEngine engine = open("102", "&alert=1");
        // Two dialogs come in turn: the notice, with the record-filter checkbox, then the mode
        // dialog, told apart by lacking it.
        await("notice dialog", 5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cb_record_filter) != null);
        clickLatestDialogButton(com.talbeno.ffui.R.id.aui_dialog_btn_left);
        await("mode dialog", 5000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.cb_record_filter) == null);
        clickLatestDialogButton(com.talbeno.ffui.R.id.aui_dialog_btn_left); // bilingual
        await("first teacher turn", 10000, () -> engine.messages.size() >= 1);

        engine.getActivity().findViewById(R.id.ll_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        Switch game = settings.findViewById(R.id.switch_game);
        // The game switch starts on; the [option] frame is awaited only after the settings dialog
        // has been closed.
        assertTrue(game.isChecked());
        game.performClick();
        settings.findViewById(R.id.iv_dialog_close).performClick();
        await("[option] sent", 5000, () -> sent("102", "[option]{\"game\":\"no\"}"));
        // The default "1" means a missing key would fail this check, so "0" shows the choice was
        // stored, not only sent.
        assertEquals("0", engine.getSettings().get("_setting_game", "1"));

        engine.getActivity().findViewById(R.id.ll_setting).performClick();
        Switch bilingual = ShadowDialog.getLatestDialog().findViewById(R.id.switch_bilingual);
        // Bilingual is on because that mode was picked in the mode dialog above; turning it off
        // asks for confirmation before [bilingual]no is awaited.
        assertTrue(bilingual.isChecked());
        bilingual.performClick();
        clickLatestDialogButton(com.talbeno.ffui.R.id.aui_dialog_btn_left); // confirm the switch
        await("[bilingual] sent", 5000, () -> sent("102", "[bilingual]no"));
        assertEquals("0", engine.getSettings().get("_setting_bilingual", "1"));
    }

    @Test
    public void aPressWhileTheMicrophoneIsRefusedLeavesNoRecordingBehind() throws Exception {
        AiTalkEngine engine = open("102", "");
        start(engine);
        // Waits until the greeting has played, so the action queue isn't busy when the press
        // comes.
        await("teacher turn played", 15000, () -> !engine.actionQueue.isBusy());
        // the say button ignores presses that come within 2 s of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The microphone permission is taken away only now, after the lesson started with it
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        long down = SystemClock.uptimeMillis();
        engine.sayButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 900, 0));
        // After the press nothing may be left running: no recording, no record event held by the
        // chat event manager, and no ripple.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engine.isRecording());
        assertFalse(ChatEventManager.getInstance().events.contains(ChatEventManager.recordType));
        assertFalse(engine.rippleLayout.isRunning());
    }

    @Test
    public void pickedSpeedIsUsedForTheTeacher() throws Exception {
        AiTalkEngine engine = open("102", "");
        start(engine);
        TextView chooser = engine.getActivity().findViewById(R.id.tv_speed_chooser);
        chooser.performClick();
        RecyclerView list = engine.getActivity().findViewById(R.id.rv_list_first);
        // The wheel's list isn't laid out by the looper here, so it is measured at 1080 wide and
        // up to 1920 tall and laid out by hand, which makes its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Looks for the row labelled 0.80; if no row has that label, pick stays null and the click
        // below fails.
        View pick = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("0.80".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                pick = list.getChildAt(i);
            }
        }
        Thread.sleep(1100); // the wheel's items ignore clicks in their first second
        pick.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("语速: 0.80", chooser.getText().toString());
        // The engine's playback speed for the 0.80 pick is checked as 1.05, within 0.001.
        assertEquals(1.05f, engine.playbackSpeed, 0.001f);
    }

    @Test
    public void guideIsShownOnceThenTheLessonStarts() throws Exception {
        // Both opens in this test pass the same mobile extra, so the second screen is the same
        // user opening the lesson again.
        AiTalkEngine engine = open("102", "&mobile=13800000009");
        await("guide", 3000, () -> engine.guideView.getVisibility() == View.VISIBLE);
        // While the guide shows, no dialog may be showing; the notice comes only after the guide
        // is skipped.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        engine.guideView.skipView.performClick();
        start(engine);
        engine.getActivity().finish();

        token = server.issueToken("1001"); // the first screen's socket is still open
        AiTalkEngine again = open("102", "&mobile=13800000009");
        shadowOf(Looper.getMainLooper()).idle();
        // Either outcome counts for the second screen: the guide detached from the layout, or
        // present but not visible.
        assertTrue(again.guideView.getParent() == null || again.guideView.getVisibility() != View.VISIBLE);
        start(again);
    }

    @Test
    public void historyIsStoredForAReopenedLesson() throws Exception {
        AiTalkEngine engine = open("102", "");
        start(engine);
        // Waits for at least one row stored under key 102 before the screen is finished.
        await("stored", 5000, () -> HistoryDao.getInstance().countByKey("102") >= 1);
        // The greeting's response id is kept to match it against what the reopened store loads.
        String respId = engine.messages.get(0).getRespId();
        engine.getActivity().finish();

        // A new manager, given the finished engine's audio folder, the lesson id and the token,
        // loads what was stored; loadMessages hands its result to a callback, so the list is
        // awaited rather than read at once.
        ChatMediaStoreManager reopened = new ChatMediaStoreManager();
        reopened.saveMessage(engine.getAudioDir().toString(), "102", token);
        List<MessageBean> history = new ArrayList<>();
        reopened.loadMessages(history::addAll);
        await("history", 5000, () -> !history.isEmpty());
        assertEquals(respId, history.get(0).getRespId());
        assertEquals("Hi, I am David. Do you like apples?", history.get(0).getMessage());
    }

    @Test
    public void imageIsShownAndAScoredAnswerPlaysItsReward() throws Exception {
        AiTalkEngine engine = open("101", "");
        start(engine);
        // The image is checked by the address the material view was given: the server's base plus
        // the image's path.
        await("courseware image", 5000, () -> (server.baseUrl() + "/files/materials/hello.png").equals(engine.materialView.resUrl));
        await("teacher audio played", 15000, () -> !engine.actionQueue.isBusy());
        // The first answer in lesson 101 is expected to score 3.
        say(engine, 2000);
        // the stand-in player may end the animation within the same idle that starts it
        await("reward", 10000, () -> engine.chatSvgaView.getDrawable() instanceof SVGADrawable);
        // Once its drawable is set, the reward view must hide again when the animation ends.
        await("reward ends", 5000, () -> engine.chatSvgaView.getVisibility() == View.GONE);
        assertEquals(3, engine.score);
    }

    @Test
    public void eachScoreAndEachTwentyPointRewardPlayItsAnimationAndSound() throws Exception {
        AiTalkEngine engine = open("102", "");
        start(engine);
        await("teacher audio played", 15000, () -> !engine.actionQueue.isBusy());
        // The gift setting is turned on and committed before any score is added.
        engine.getSettings().put("_setting_gift", "1");
        engine.getSettings().commit();
        // With the engine's anim groups emptied, the app's own rewards play rather than ones the
        // server offers.
        engine.animGroups.clear(); // the app's own rewards, not those the server offers
        // Clearing the log makes playLog below hold only what the sixteen scores caused.
        ShadowLog.clear();
        // 1 + 2 + ... + 16 = 136 points: each of 20, 40, 60, 80 and 100 is crossed by its own score
        for (int value = 1; value <= 16; value++) {
            engine.addScoreValueAsAnim(value);
        }
        // The awaited popup is the one with a background image; two more seconds of looper time
        // then let the last sounds start before the log is read.
        await("the 100-point popup", 30000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.popup_backgroundImage) != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        String log = LessonRunTest.playLog();
        // Each score plays score_add_<value>.svga, and each bound plays its named animation and
        // its sound, e.g. i = 2 gives sixty.svga and 60.mp3.
        for (int value = 1; value <= 16; value++) {
            assertTrue(log, log.contains("playFile-->star/score_add_" + value + ".svga"));
        }
        String[] rewards = {"twenty", "forty", "sixty", "eighty", "onehundred"};
        for (int i = 0; i < rewards.length; i++) {
            assertTrue(log, log.contains("playFile-->star/" + rewards[i] + ".svga"));
            assertTrue(log, log.contains("file:///android_asset/audio/" + (i + 1) * 20 + ".mp3"));
        }
    }

    @Test
    public void scriptPlaysAtSixPointsThenAudioGameAndVideoAddTheirScores() throws Exception {
        AiTalkEngine engine = open("101", "");
        start(engine);
        await("teacher audio played", 15000, () -> !engine.actionQueue.isBusy());
        // Each answer here adds 3, so two answers reach the 6 points awaited below.
        say(engine, 2000);
        await("second question", 15000, () -> LessonRunTest.hasTeacherText(engine, "Nice to meet you. How old are you?")
                && !engine.actionQueue.isBusy());
        say(engine, 2000);
        // six points cross the incentive script's bound: its message joins the lesson once
        await("script message", 15000, () -> LessonRunTest.hasTeacherText(engine, "You have six points already. Keep going!"));

        // the song: played in the lesson player, then 2 points, [incentive] and [next]
        await("song played", 30000, () -> engine.score == 8 && sent("101", "[next]"));
        assertTrue(sent("101", "[incentive]"));

        // the colour game opens at the game page; the page adds 5 points and closes itself
        await("game", 30000, () -> engine.gameWebView.getVisibility() == View.VISIBLE);
        assertEquals(engine.gameBaseUrl + "#/game/match?lesson_id=101&words=red,blue,green",
                shadowOf(engine.gameWebView).getLastLoadedUrl());
        // The game page's calls come through the _dsbridge interface as a method name and a JSON
        // string, here {"data":"5"} for the points.
        Object page = shadowOf(engine.gameWebView).getJavascriptInterface("_dsbridge");
        Method call = page.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // A [next] was already sent after the song, so the count before the game is kept and only
        // a larger count proves the game's own [next].
        int nextBefore = countSent("101", "[next]");
        call.invoke(page, "addScore", "{\"data\":\"5\"}");
        call.invoke(page, "exitWebView", "{\"data\":\"\"}");
        // 13 is 8 plus the game's 5.
        await("game closed", 10000, () -> engine.score == 13 && countSent("101", "[next]") > nextBefore);
        assertFalse(engine.gameWebView.getVisibility() == View.VISIBLE);

        // the clip after the next answer: 3 more points
        await("favourite colour", 15000, () -> LessonRunTest.hasTeacherText(engine, "What is your favourite colour?")
                && !engine.actionQueue.isBusy());
        assertEquals(server.baseUrl() + "/files/materials/colours.png", engine.materialView.resUrl);
        say(engine, 3000);
        // 19 is 13 plus 3 for the spoken answer and 3 for the clip.
        await("clip played", 40000, () -> engine.score == 19);
        // the clip's time left went to its cover as minutes and seconds
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.matches("update time-->\\d\\d:\\d\\d")));
    }

    @Test
    public void aSocketTheServerClosesIsOpenedAgainWhenTheLessonComesBack() throws Exception {
        AiTalkEngine engine = open("102", "");
        start(engine);
        await("teacher turn played", 15000, () -> !engine.actionQueue.isBusy());
        // The server's socket field is private, so it is read by reflection; each client
        // connection is then closed with the normal-closure code 1000.
        Field socket = LocalServer.class.getDeclaredField("socket");
        socket.setAccessible(true);
        ((WebSocketServer) socket.get(server)).getConnections().forEach(c -> c.close(1000, "bye"));
        ChatWebSocket client = (ChatWebSocket) engine.webSocketClient;
        await("socket closed", 5000, () -> !client.isConnected());
        // Pausing and then resuming the screen is what must reconnect the closed client.
        screen.pause().resume();
        await("socket opened again", 10000, client::isConnected);
    }

    @Test
    public void anActionThatThrowsLeavesTheQueueRunning() throws Exception {
        AiTalkEngine engine = open("102", "");
        start(engine);
        await("teacher turn played", 15000, () -> !engine.actionQueue.isBusy());
        // Only the action queued after the throwing one sets this flag, so it turns true only if
        // the queue moves past the exception.
        AtomicBoolean ran = new AtomicBoolean();
        engine.actionQueue.add(new Action("broken") {
            public void execute() {
                throw new IllegalStateException("broken");
            }
        });
        engine.actionQueue.add(new Action("next") {
            public void execute() {
                ran.set(true);
            }
        });
        await("the next action", 10000, ran::get);
    }

    /**
     * Counts exact matches of one frame over a snapshot of the server's events, for checks that
     * need a new frame and not just any.
     */
    int countSent(String lessonId, String frame) {
        int n = 0;
        for (String e : new ArrayList<>(server.events())) {
            if (e.equals("ws " + lessonId + " " + frame)) {
                n++;
            }
        }
        return n;
    }
}
