/*
 * Drives the lesson screen against a bare WebSocket server on a local port to reach three early
 * endings, and checks that each ends in an exit dialog whose positive button finishes the
 * activity. The shared LocalServer is started for the class, but each test builds its own
 * BareLessonServer and keeps it in socket so that stopSocket can close it. Its url goes into a
 * minimal LessonInfo, and the test then answers the notice or permission dialogs. Time passes
 * through idle, which moves the looper in 50 ms steps, and one test jumps the looper 9 s past the
 * client's 8 s wait.
 */
package com.talbeno.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.talbeno.chat.entity.LessonInfo;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.AppState;
import stub.server.LocalServer;
import vip.myaitalk.myai.app.MyAiApplication;

/**
 * The ways a lesson ends early: a lesson server that never speaks (error 112), a server that closes
 * the class (state 110), and no microphone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyAiApplication.class)
public class LessonErrorsTest {
    static LocalServer server;
    /**
     * Set by each test and stopped in stopSocket after it.
     */
    BareLessonServer socket;

    /** A lesson socket that accepts the client and then stays silent or closes with a code. */
    static final class BareLessonServer extends WebSocketServer {
        /**
         * Zero keeps the connection open and silent; any other value closes it with that code 300
         * ms after it opens.
         */
        final int closeCode;
        /**
         * Released by onStart once the server is listening; url waits on it.
         */
        final CountDownLatch started = new CountDownLatch(1);

        BareLessonServer(int closeCode) {
            // Port 0 lets the system choose a free port, which url reads back through getPort.
            super(new InetSocketAddress("127.0.0.1", 0));
            this.closeCode = closeCode;
            // Lets the next test's server bind again at once even if the previous socket is still
            // closing.
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (closeCode != 0) {
                // once the client has the upgrade, the connection goes away under it
                new Thread(() -> {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ignored) {
                    }
                    // With the 4000 used by aServerThatClosesTheClassEndsTheLesson, this is the
                    // close the client answers with its "class closed" ending.
                    conn.closeConnection(closeCode, "class closed");
                }).start();
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        String url() throws InterruptedException {
            // Waits up to 5 s for onStart so that getPort gives the bound port.
            started.await(5, TimeUnit.SECONDS);
            // The query values are fixed; this server never reads the handshake or any message.
            return "ws://127.0.0.1:" + getPort() + "/lesson?token=t1&lesson_id=1&member_id=1";
        }
    }

    @BeforeClass
    public static void startServer() {
        server = LessonRunTest.startLessonServer();
    }

    @AfterClass
    public static void stopServer() {
        LessonRunTest.stopLessonServer(server);
    }

    @After
    public void stopSocket() throws InterruptedException {
        // Stays null when a test fails before creating its server.
        if (socket != null) {
            // Waits up to 1000 ms for the server to shut down.
            socket.stop(1000);
        }
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Opens the lesson screen on the url, as Home does, and starts the class from its notice. */
    ChatTalkActivity startLesson(String url, boolean microphone) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without this grant the activity asks for the microphone, which
        // withoutTheMicrophoneTheLessonCloses depends on.
        if (microphone) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        AppState.helper.onPrivacyAccepted();
        // Only the url, teacher name and courseware title are set; the url points the client at
        // the bare server.
        LessonInfo info = JSON.parseObject("{\"url\":\"" + url + "\",\"teaName\":\"Anna\",\"coursewareTitle\":\"t\"}", LessonInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTalkActivity.class).putExtra("data", info);
        return Robolectric.buildActivity(ChatTalkActivity.class, intent).setup().get();
    }

    static void startClass() throws InterruptedException {
        // Gives the notice dialog 800 ms to appear, then presses its left button to start the
        // class.
        idle(800);
        ShadowDialog.getLatestDialog().findViewById(com.talbeno.ffui.R.id.aui_dialog_btn_left).performClick();
    }

    static void assertExitDialog(ChatTalkActivity activity, String title) throws InterruptedException {
        // Polls for up to 8 s of wall time, moving the looper 100 ms at a time, for an alert
        // dialog to appear.
        long end = System.currentTimeMillis() + 8000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            idle(100);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The title tells which of the three endings was reached.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // The positive button must finish the activity, which the final assertion checks after the
        // looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLessonServerThatSendsNothingFor8SecondsEndsTheLesson() throws Exception {
        socket = new BareLessonServer(0);
        socket.start();
        ChatTalkActivity activity = startLesson(socket.url(), true);
        startClass();
        // Gives the client time to connect before the looper jumps ahead.
        idle(1500);
        // the client waits 8 s (on the main looper's clock) for a first message
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertExitDialog(activity, "课程提醒");
    }

    @Test
    public void aServerThatClosesTheClassEndsTheLesson() throws Exception {
        // Closes the connection with code 4000 shortly after it opens.
        socket = new BareLessonServer(4000);
        socket.start();
        ChatTalkActivity activity = startLesson(socket.url(), true);
        startClass();
        // Lets the close arrive and be handled before the exit dialog is awaited.
        idle(2000);
        assertExitDialog(activity, "课程关闭");
    }

    @Test
    public void withoutTheMicrophoneTheLessonCloses() throws Exception {
        socket = new BareLessonServer(0);
        socket.start();
        ChatTalkActivity activity = startLesson(socket.url(), false);
        idle(500);
        // the app explains the permissions, the system asks, the user refuses and won't be asked again
        ShadowDialog.getLatestDialog().findViewById(com.talbeno.permission.R.id.m_permission_next).performClick();
        idle(300);
        // Only the microphone is requested, since the other permissions were granted in
        // startLesson.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Feeds a refusal back, as if the user had denied the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The refusal brings up an AppCompat alert dialog; its negative button leads to the exit
        // dialog checked below.
        idle(300);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertExitDialog(activity, "基础权限不足");
    }
}
