/*
 * Robolectric tests of a video lesson's digital-human teacher and of the voice-only path on
 * unsupported devices. A lesson server from LessonRunTest runs for the whole class, and system
 * properties send model downloads to it and set the CPU bound to "none". Before each test the
 * device is shaped: permissions granted, 8 GiB of memory with 4 GiB free, a front camera, and
 * StatFs figures for the external files and temp folders. openVideoLesson goes from Home's
 * JavaScript "lesson" interface into ChatTalkActivity and returns its engine once the notice
 * shows. The ABI list in Build.SUPPORTED_ABIS picks the path: arm64-v8a loads the models,
 * armeabi-v7a falls back to voice.
 */
package com.talbeno.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbeno.chat.engine.AiTalkEngine;
import com.talbeno.chat.entity.MessageBean;
import com.talbeno.chat.view.MaterialView;
import com.talbeno.duix.R;
import com.talbeno.duix.view.DUIXView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppState;
import duix.resource.DuixResourceManager;
import storage.StorageProvider;
import stub.server.LocalServer;
import vip.myaitalk.myai.app.HomeActivity;
import vip.myaitalk.myai.app.MyAiApplication;

/** C3: the digital-human teacher of a video lesson, and the voice-only fallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyAiApplication.class)
public class DuixLessonTest {
    static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LessonRunTest.startLessonServer();
        System.setProperty("myai.duix_res_host", server.baseUrl());
        // the host's own cores must not decide the CPU bound
        System.setProperty("myai.app_cpu_low", "none");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("myai.duix_res_host");
        System.clearProperty("myai.app_cpu_low");
        LessonRunTest.stopLessonServer(server);
    }

    /**
     * Captured when the test instance is built, before any test replaces it, and put back in
     * restore so later tests see the real list.
     */
    String[] abis = Build.SUPPORTED_ABIS;

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
        // Cleared both before and after each test, so every test builds its own resource manager.
        DuixResourceManager.instance = null;
    }

    @Before
    public void device() {
        DuixResourceManager.instance = null;
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8L << 30 is 8 GiB in total; 4L << 30 is 4 GiB free.
        memory.totalMem = 8L << 30;
        memory.availMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // a front camera for the student's preview
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
        for (File dir : new File[]{app.getExternalFilesDir(null), new File(StorageProvider.getInstance().getPath("temp"))}) {
            // Each folder gets 1 << 20 (1,048,576) as its block count, free blocks and available
            // blocks.
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, for the taps on the panel
    public void videoLessonDownloadsTheModelAndSpeaksThroughTheTeacher() throws Exception {
        // The only ABI is arm64-v8a, the one this path runs on; the other test uses armeabi-v7a
        // for the fallback.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        AiTalkEngine engine = openVideoLesson();
        DUIXView duix = engine.duixView;

        // the base model comes from the assets, Anna's is downloaded from the server; both are marked
        LessonRunTest.await("teacher ready", 15000, () -> duix.duixReady);
        DuixResourceManager models = DuixResourceManager.getInstance();
        // Both model folders must hold a uuid file with the same content.
        for (String name : new String[]{"gj_dh_res", "lily_white"}) {
            File uuid = new File(models.getModelPath(name), "uuid");
            assertEquals("d39caddd-488b-4682-b6d1-13549b135dd1", new String(Files.readAllBytes(uuid.toPath())));
        }
        assertTrue(new File(models.getModelPath("lily_white"), "config.json").isFile());
        assertEquals(View.VISIBLE, duix.getVisibility());
        assertEquals(View.VISIBLE, duix.textureView.getVisibility());

        // each teacher turn is spoken by the teacher view
        notice().findViewById(com.talbeno.ffui.R.id.aui_dialog_btn_left).performClick();
        LessonRunTest.await("first teacher turn", 15000, () -> engine.messages.size() >= 1 && spoken(engine, engine.messages.get(0)));
        // The teacher view plays the file resolved from the first message's response id.
        assertEquals(engine.resolveUri(engine.messages.get(0).getRespId()).getPath(), duix.audioPath);
        // the student's camera preview is on once the lesson runs
        assertTrue(duix.previewBound);
        assertEquals(View.VISIBLE, duix.previewView.getVisibility());
        // its switch shows the state in its background, and a tap turns the camera off
        ImageView camera = (ImageView) duix.studentSwitchView;
        // The switch has no image of its own; its state is in the background, open at first, then
        // closed once a tap hides the preview. The second tap turns the camera back on before the
        // student speaks.
        assertNull(camera.getDrawable());
        assertEquals(R.drawable.lib_duix_ic_camera_open, shadowOf(camera.getBackground()).getCreatedFromResId());
        camera.performClick();
        assertEquals(View.GONE, duix.previewView.getVisibility());
        assertEquals(R.drawable.lib_duix_ic_camera_close, shadowOf(camera.getBackground()).getCreatedFromResId());
        camera.performClick();
        LessonRunTest.say(engine, 2000);
        // After the student's turn, the second teacher turn is awaited at index 2 once three
        // messages exist.
        LessonRunTest.await("second teacher turn", 20000, () -> engine.messages.size() >= 3 && spoken(engine, engine.messages.get(2)));
        assertEquals(engine.resolveUri(engine.messages.get(2).getRespId()).getPath(), duix.audioPath);

        // while the lesson's 视频 label shows, a finger on the teacher's switch turns only the teacher video off
        MaterialView material = engine.materialView;
        // Tapping the material image brings up the video label.
        material.imageView.performClick();
        assertEquals(View.VISIBLE, material.switchVideoView.getVisibility());
        // A touch at the view's position is used rather than performClick, so the event goes
        // through the window's hierarchy. Turning the teacher off changes the icon, while the
        // panel stays visible.
        tap(duix.teacherSwitchView);
        assertEquals(R.drawable.lib_duix_ic_camera_close, shadowOf(duix.teacherSwitchView.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, duix.getVisibility());
        // the label hides and shows the panel
        tap(material.switchVideoView);
        assertEquals(View.GONE, duix.getVisibility());
        tap(material.switchVideoView);
        assertEquals(View.VISIBLE, duix.getVisibility());
    }

    /** a finger's tap at the middle of the view, given to its window */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceWithoutSupportGoesOnWithVoice() throws Exception {
        // With only armeabi-v7a listed, the teacher video is not supported.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"armeabi-v7a"});
        AiTalkEngine engine = openVideoLesson();
        String tip = "您的设备版本较低，外教视频功能已暂停，建议使用语音上课~";
        // The tip text must be among the shown toasts.
        assertTrue(toasts().toString(), toasts().contains(tip));
        assertEquals(View.GONE, engine.duixView.getVisibility());
        // No base model path on this path.
        assertNull(DuixResourceManager.getInstance().getModelPath("gj_dh_res"));
        // the notice says so too, then the teacher speaks with the voice player
        TextView notice = notice().findViewById(com.talbeno.ffui.R.id.aui_dialog_tv_content);
        assertTrue(notice.getText().toString().contains("已暂停使用外教视频功能"));
        notice().findViewById(com.talbeno.ffui.R.id.aui_dialog_btn_left).performClick();
        LessonRunTest.await("teacher turn by voice", 15000, () -> engine.messages.size() >= 1 && spoken(engine, engine.messages.get(0)));
        // The turn was spoken without the teacher view: it never became ready and got no audio
        // path.
        assertFalse(engine.duixReady);
        assertNull(engine.duixView.audioPath);
    }

    /** From the app's start: Home opens lesson 102 as a video lesson with Anna (lily_white). */
    static AiTalkEngine openVideoLesson() throws Exception {
        String token = server.issueToken("1001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppState.helper.onPrivacyAccepted();
        shadowOf(Looper.getMainLooper()).idle();
        Object lesson = shadowOf(home.webView).getJavascriptInterface("lesson");
        Method open = lesson.getClass().getMethod("open", String.class);
        // getMethod finds only public methods; setAccessible lets invoke reach one whose declaring
        // class is not public.
        open.setAccessible(true);
        open.invoke(lesson, server.lessonInfoJson("102", token)
                .replace("character_id=3", "character_id=lily_white").replace("\"isVideo\":\"false\"", "\"isVideo\":\"true\""));
        Intent started = shadowOf(home).getNextStartedActivity();
        ChatTalkActivity activity = Robolectric.buildActivity(ChatTalkActivity.class, started).setup().get();
        AiTalkEngine engine = (AiTalkEngine) activity.engine;
        assertTrue(engine.duixEnabled);
        LessonRunTest.await("notice dialog", 3000, () -> notice() != null);
        return engine;
    }

    /** the lesson's notice dialog */
    static Dialog notice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.talbeno.chat.R.id.cb_record_filter) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * A teacher turn counts as spoken once its response id resolves to a URI and the engine's
     * action queue is no longer busy.
     */
    static boolean spoken(AiTalkEngine engine, MessageBean teacher) {
        return engine.resolveUri(teacher.getRespId()) != null && !engine.actionQueue.isBusy();
    }

    /**
     * Reads each shown toast's text from its custom view's toast_text field, in the order shown.
     */
    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(com.talbeno.ffui.R.id.toast_text)).getText().toString());
        }
        return texts;
    }
}
