/*
 * Collects the permissions to ask for and starts the request. Items gather in one Config through
 * setCheckPermissions or addPermission; request drops those already granted and, if none remain,
 * reports every original name as granted at once. Otherwise the shared config goes to a headless
 * PermissionFragment on a FragmentActivity, or to PermissionActivity on any other activity, and
 * the callback later receives the granted and denied names.
 */
package dialog;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.talbeno.permission.PermissionActivity;
import com.talbeno.permission.basis.Config;
import com.talbeno.permission.basis.PermissionCallback;

import permission.util.PermissionUtils;
import model.ColorItem;
import process.ProcessUtils;
import app.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionRequest2 implements PermissionRequester {

    public final String TAG = "MPermission";
    /**
     * Shared with the fragment or activity that runs the flow; request prunes its permission list
     * in place.
     */
    public final Config config;

    public static PermissionRequester create(){
        return new PermissionRequest2();
    }

    public PermissionRequest2() {
        config = new Config();
    }

    @Override
    public PermissionRequester setCheckPermissions(List<ColorItem> permissions) {
        config.checkPermissions = permissions;
        return this;
    }

    @Override
    public PermissionRequester addPermission(ColorItem colorItem) {
        if (config.checkPermissions == null) {
            config.checkPermissions = new ArrayList<>();
        }
        config.checkPermissions.add(colorItem);
        return this;
    }

    @Override
    public void request(final Activity activity, final PermissionCallback callback) {
        List<ColorItem> permissionsArray = config.checkPermissions;
        // A copy taken before pruning, used only to report the names when nothing is left to ask
        // for.
        List<ColorItem> rawList = new ArrayList<>(permissionsArray);
        // Drop permissions that are already granted
        Iterator<ColorItem> iterator = permissionsArray.listIterator();
        while (iterator.hasNext()) {
            String currentPermission = iterator.next().permission;
            if (PermissionUtils.hasPermission(activity, currentPermission)) {
                iterator.remove();
            }
        }

        config.callback = callback;
        // Example: asking for camera and storage while camera is already held leaves one item to
        // request; when both are held the list empties and the callback gets both names with an
        // empty denied list.
        if (!permissionsArray.isEmpty()) {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                final FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
                final PermissionFragment fragment = new PermissionFragment();
                fragment.setConfig(config);
                // Fragment transactions are committed on the main thread; from another thread the
                // commit is posted through runOnUiThread.
                if (ProcessUtils.isMainThread()) {
                    transaction.add(fragment, TAG).commit();
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            transaction.add(fragment, TAG).commit();
                        }
                    });
                }
            } else {
                startPermissionActivity(activity);
            }
        } else {
            if (callback != null) {
                callback.onFinish(extractNames(rawList), new ArrayList<>());
            }
        }
    }

    /**
     * Keeps the input order; used for the all-granted report.
     */
    public final List<String> extractNames(List<ColorItem> items) {
        List<String> names = new ArrayList<>();
        for (ColorItem item : items) {
            names.add(item.permission);
        }
        return names;
    }

    public final void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        // The config travels as an intent extra, so Config must be Serializable or Parcelable.
        intent.putExtra("data", config);
        // Starts it in a new task if needed and clears any activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
