/*
 * Walks the explained runtime-permission flow end to end. startScreen asks for the camera through
 * PermissionRequest2, using a ColorItem that pairs the permission with its label, icon and reason
 * text. The first step is an explanation dialog whose next button makes the system request, which
 * each test answers by hand through onRequestPermissionsResult. A refusal brings up an alert
 * offering to ask again. A second refusal offers the app's settings screen, and on return from it
 * the permission is checked again whatever the result code. The main looper is drained after each
 * step so posted work has run before the next assertion.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.talbeno.permission.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import model.ColorItem;

/**
 * The explained permission request as a screen of the app asks for it (AppWebActivity's storage
 * request: PermissionRequest2.create().setCheckPermissions(list).request(activity, callback)).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private FragmentActivity activity;
    /**
     * Each callback appends two entries, the granted list then the denied list. So a size of 2
     * means exactly one callback, and index 0 holds what was granted.
     */
    private final List<List<String>> results = new ArrayList<>();

    @Before
    public void startScreen() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ColorItem> list = new ArrayList<>();
        list.add(new ColorItem(Manifest.permission.CAMERA, activity.getString(R.string.m_permission_camera),
                R.drawable.permission_ic_camera, "扫码识别需要使用摄像头"));
        PermissionRequest2.create().setCheckPermissions(list).request(activity, (granted, denied) -> {
            results.add(granted);
            results.add(denied);
        });
        // Drained so the explanation dialog is already showing when a test looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** the explanation dialog is up: its text names the app, its button asks the system */
    private ShadowActivity.PermissionsRequest pressNextOnExplanation() {
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        TextView msg = explanation.findViewById(R.id.m_permission_msg);
        // The message is the dialog's format string filled with the app's name, so changing that
        // resource's placeholder breaks this check.
        assertEquals(String.format(activity.getString(R.string.m_permission_dialog_msg), "MyAI"), msg.getText().toString());
        explanation.findViewById(R.id.m_permission_next).performClick();
        ShadowLooper.idleMainLooper();
        // The system request made after next must hold only the camera, the one permission in the
        // list.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), java.util.Arrays.asList(request.requestedPermissions));
        return request;
    }

    /**
     * Granting in the shadow application makes checkSelfPermission agree with the result array
     * passed in. The flow then sees the same answer whichever of the two it consults.
     */
    private void answer(ShadowActivity.PermissionsRequest request, boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
    }

    /**
     * The re-ask and settings prompts are read as androidx AlertDialogs so their buttons can be
     * fetched by the DialogInterface constants.
     */
    private AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void grantedAfterTheExplanationReachesTheCallback() {
        answer(pressNextOnExplanation(), true);

        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(0));
        assertEquals(Collections.emptyList(), results.get(1));
        // Once the permission is granted, no fragment tagged MPermission remains in the support
        // fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MPermission"));
    }

    @Test
    public void deniedThenNotReaskedEndsInTheCallbackWithoutThePermission() {
        answer(pressNextOnExplanation(), false);

        // After one refusal, the alert's title is the title format filled with the permission's
        // label. Its negative button gives up and calls back with nothing granted.
        AlertDialog reask = latestAlert();
        assertTrue(reask.isShowing());
        assertEquals(String.format(activity.getString(R.string.m_permission_title), "相机"),
                ((TextView) reask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        reask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, results.size());
        assertTrue(results.get(0).isEmpty());
        assertEquals(PackageManager.PERMISSION_DENIED, activity.checkSelfPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void deniedForeverOffersTheSettingsScreen() {
        answer(pressNextOnExplanation(), false);
        // The positive button on the re-ask alert requests the permission again, which is why a
        // new system request is answered next.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // asked once more, refused again
        answer(shadowOf(activity).getLastRequestedPermission(), false);

        // After the second refusal, the alert's positive button becomes the go-to-settings action.
        AlertDialog settings = latestAlert();
        assertEquals(activity.getString(R.string.m_permission_go_to_setting),
                settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Settings is opened for a result, with the application-details action and a package: URI
        // naming this app. No callback has run yet, so results is still empty.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:" + activity.getPackageName(), open.getDataString());
        assertTrue(results.isEmpty());

        // back from the settings screen with the permission now on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The callback arrives only once the settings screen returns. The permission is granted by
        // then, so the granted list holds the camera.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertNotNull(results.get(0));
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(0));
    }

    /**
     * Same path as the test above, but the settings screen returns RESULT_CANCELED. The permission
     * is still checked again, so the callback reports it granted with nothing denied.
     */
    @Test
    public void theSettingsScreenClosedByBackIsCheckedAgain() {
        answer(pressNextOnExplanation(), false);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        answer(shadowOf(activity).getLastRequestedPermission(), false);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the system's details screen answers RESULT_CANCELED when the user comes back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity).receiveResult(open, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(0));
        assertEquals(Collections.emptyList(), results.get(1));
    }
}
