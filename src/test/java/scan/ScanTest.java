/*
 * Drives the scan route end to end in Robolectric: the route plugin is called with JSON, the
 * camera permission decides whether ScanActivity is opened, a generated QR frame is handed to the
 * camera provider, and the activity's result is fed back to Home so the plugin can answer the
 * page, open a web page or offer to copy the text. A local server, started once for the class,
 * backs the app's base and launch URLs through system properties. Each test reopens Home with
 * privacy accepted and gathers the plugin's replies in a list.
 */
package scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talbeno.hybrid.app.AppTheWebActivity;
import com.talbeno.scan.app.ScanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.annotation.Config;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.AppState;
import app.env.AppEnvironment;
import config.AppConf;
import stub.server.LocalServer;
import vip.myaitalk.myai.app.HomeActivity;
import vip.myaitalk.myai.app.MyAiApplication;
import vip.myaitalk.myai.plugin.RouteJsPlugin;

/**
 * A page's scan call: route.navigation {route: "scan"} asks for the camera, opens ScanActivity,
 * the stand-in camera is handed a frame with a QR code, zxing decodes it and the text goes back
 * to the page (or opens in a web page, or into the copy dialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyAiApplication.class)
public class ScanTest {
    /**
     * Shared by every test of the class; it is started before the first test and stopped after the
     * last.
     */
    static LocalServer server;
    private HomeActivity page;
    private RouteJsPlugin route;
    /**
     * Each string the plugin passes to its callback, in arrival order, so answers.get(0) is the
     * first reply.
     */
    private final List<String> answers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start(0);
        System.setProperty("myai.BASE_URL", server.baseUrl());
        System.setProperty("myai.LAUNCH_URL", server.baseUrl() + "/h5/");
    }

    @AfterClass
    public static void stopServer() {
        // The properties are cleared so that later test classes do not read the address of a
        // stopped server.
        System.clearProperty("myai.BASE_URL");
        System.clearProperty("myai.LAUNCH_URL");
        server.stop();
    }

    /** the app (already the newest version) opens Home, whose page has the route plugin */
    @Before
    public void openPage() {
        AppConf.versionCode = 200;
        AppState.helper.onPrivacyAccepted();
        // Work posted by accepting privacy runs on the main looper before Home is built.
        ShadowLooper.idleMainLooper();
        page = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // plugins maps names to the page's JS plugins; the scan route is served by the one
        // registered as route.
        route = (RouteJsPlugin) page.plugins.get("route");
    }

    private void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private void callScan(String json) throws Exception {
        // answers::add is the callback, so each reply is appended to the list; idling then runs
        // what navigation posted to the main thread.
        route.navigation(new JSONObject(json), answers::add);
        ShadowLooper.idleMainLooper();
    }

    /** a grey frame with the QR code of text in its middle */
    static byte[] qrFrame(String text, int size) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size / 2, size / 2);
        // One byte per pixel, size by size, laid out row by row; every pixel starts at the grey
        // value 200.
        byte[] frame = new byte[size * size];
        Arrays.fill(frame, (byte) 200);
        // For size 480 the code is asked for at 240 by 240, QRCodeWriter returns at least that
        // size, so offset is 120 and the code covers pixels 120 to 359 on both axes.
        int offset = (size - code.getWidth()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Dark modules become 0 and light ones 255, standing out against the grey; the
                // index is row times size plus column.
                frame[(y + offset) * size + x + offset] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    /** ScanActivity, opened by the plugin, sees the QR code; its result goes back to the plugin */
    private void showToCamera(String text) throws Exception {
        // Both the for-result queue and the started-activity queue are drained here, so a later
        // getNextStartedActivity in a test sees only what came after the scan.
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(open, shadowOf(page).getNextStartedActivity());
        assertEquals(ScanActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("请扫描学习手册中的二维码收听音频", open.getStringExtra("_key_config_tip"));
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, open).setup();
        ShadowLooper.idleMainLooper();

        // The 480 by 480 frame is passed with its width and height, and handFrame must return 1
        // for the test to go on.
        assertEquals(1, ProcessCameraProvider.handFrame(qrFrame(text, 480), 480, 480));
        // Sleeps in real time and idles the main looper between checks, for up to 10 s; if
        // ScanActivity has not finished by then, the assertion below fails.
        long end = System.currentTimeMillis() + 10000;
        while (!scan.get().isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the frame was decoded", scan.get().isFinishing());
        // The scan activity goes through the rest of its lifecycle before its result code and
        // intent are read from its shadow.
        scan.pause().stop().destroy();
        ShadowActivity shadow = shadowOf(scan.get());
        // back on the page, which hands the result to its plugins
        shadowOf(page).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void decodedTextReachesThePage() throws Exception {
        // Camera granted beforehand, so the plugin goes straight to ScanActivity without the
        // explanation dialog seen in the refused case.
        grantCamera();
        callScan("{\"route\":\"scan\"}");
        showToCamera("HELLO-SCAN-42");

        // The first reply is a JSON string with result true and the decoded text under data.text.
        JSONObject answer = new JSONObject(answers.get(0));
        assertTrue(answer.getBoolean("result"));
        assertEquals("HELLO-SCAN-42", answer.getJSONObject("data").getString("text"));
    }

    @Test
    public void openActionShowsTheLinkInAWebPageOutsidePro() throws Exception {
        // In the dev environment an open action starts AppTheWebActivity with the scanned URL in
        // __URL.
        AppEnvironment.setEnv("dev");
        grantCamera();
        callScan("{\"route\":\"scan\",\"action\":\"open\",\"title\":\"Book\"}");
        showToCamera("http://127.0.0.1/book/1");

        // The scan intent was already taken from the queue in showToCamera, so this is the
        // activity started after the scan.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(AppTheWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/book/1", web.getStringExtra("__URL"));
    }

    @Test
    public void openActionInProOffersToCopyALinkOutsideTheFilter() throws Exception {
        // the app runs as shipped: pro
        grantCamera();
        callScan("{\"route\":\"scan\",\"action\":\"open\"}");
        showToCamera("http://elsewhere.example/x");

        // In pro a link outside the filter starts no activity; the latest dialog is the copy offer
        // instead.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        android.app.Dialog copy = ShadowDialog.getLatestDialog();
        assertTrue(copy.isShowing());
        // Clicking the left button puts the scanned link on the primary clip, which is read back
        // from the clipboard.
        copy.findViewById(com.talbeno.ffui.R.id.aui_dialog_btn_left).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://elsewhere.example/x", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refusedCameraGivesTheMessageAndNoScan() throws Exception {
        // No permission is granted in this test, so the call first shows the permission
        // explanation dialog.
        callScan("{\"route\":\"scan\"}");
        // the explanation, then the system asks and the camera is refused, and not asked again
        ShadowDialog.getLatestDialog().findViewById(com.talbeno.permission.R.id.m_permission_next).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // The refusal is delivered straight to Home's onRequestPermissionsResult with the request
        // code and permissions that the shadow recorded.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The refusal message sits in the toast_text view of a custom toast view and is compared
        // as is.
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(com.talbeno.ffui.R.id.toast_text);
        assertEquals("没有摄像头权限，扫码识别功能不可用！", toast.getText().toString());
        // only the system's permission requests were opened, no scan
        ShadowActivity.IntentForResult opened;
        // The loop drains the queue; ScanActivity would carry its class as the component, so each
        // intent left must have none.
        while ((opened = shadowOf(page).getNextStartedActivityForResult()) != null) {
            assertEquals(null, opened.intent.getComponent());
        }
        // The page received no reply for the refused scan.
        assertTrue(answers.isEmpty());
    }
}
