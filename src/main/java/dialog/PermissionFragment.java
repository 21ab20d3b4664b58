/*
 * Runs a runtime-permission request inside a headless fragment and reports the outcome through
 * config.callback. Once the activity is created and a config is set, a custom dialog lists the
 * configured permissions, and its button launches one request for all of them. Names denied by
 * that request are then taken one at a time from deniedList. Each is explained in an alert before
 * a single-permission re-request, and names refused again collect in rejectedList. When the queue
 * runs out with refusals left, a last alert offers this app's settings page, and every permission
 * is checked again on return. The exit paths report granted and denied names and then remove the
 * fragment or finish the host activity.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talbeno.permission.R;
import com.talbeno.permission.basis.Config;
import com.talbeno.permission.view.PermissionView;

import list.adapter.FilterListAdapter;
import permission.util.PermissionUtils;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import model.ColorItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionFragment extends Fragment {
    public final String TAG = "PermissionFragment";
    /**
     * Supplies the permission list, title, message, styles and callback; it must be set before
     * onActivityCreated, which shows nothing when it is null.
     */
    public Config config;
    public Dialog dialog;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<String> reRequestLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * False by default; when true, finishFragment finishes the host activity instead of removing
     * only this fragment.
     */
    public boolean finishOnDetach;
    /**
     * Collects granted names across the first request and every re-request, and is handed to most
     * callback paths as the granted result.
     */
    public List<String> grantedList;
    /**
     * Holds the names denied by the first request; reRequestPermission takes them from the front,
     * one per alert.
     */
    public List<String> deniedList;
    /**
     * Holds the names refused again on re-request; a non-empty list at the end leads to the
     * settings dialog.
     */
    public List<String> rejectedList;
    /**
     * Holds the name being re-requested, so the single-permission callback knows which list to
     * record its result in.
     */
    public String currentPermission;

    public PermissionFragment() {
        finishOnDetach = false;
        grantedList = new ArrayList<>();
        deniedList = new ArrayList<>();
        rejectedList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // Sorts every name in the first request's result into this call's lists and the shared
        // fields. With no denials the callback gets the accumulated granted list and an empty
        // denied list and the fragment finishes; otherwise the re-request chain starts with the
        // first denied name.
        permissionLauncher = registerForActivityResult(new RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                Log.i(TAG, "mLauncher onActivityResult-->" + result.toString());
                Set<String> keySet = result.keySet();
                List<String> grants = new ArrayList<>();
                List<String> denies = new ArrayList<>();
                for (String key : keySet) {
                    if (result.get(key)) {
                        grants.add(key);
                        grantedList.add(key);
                    } else {
                        denies.add(key);
                        deniedList.add(key);
                    }
                }

                if (denies.isEmpty()) {
                    notifyCallback(grantedList, denies);
                    finishFragment();
                } else {
                    if (permissionLauncher != null) {
                        permissionLauncher.unregister();
                    }
                    reRequestPermission();
                }
            }
        });


        // Records the re-request result under currentPermission, then tries the next queued
        // denial; reRequestPermission returns false once nothing can be shown, and only then does
        // the flow end here.
        reRequestLauncher = registerForActivityResult(new RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean isAccepted) {
                Log.e(TAG, "ReRequest onActivityResult: " + isAccepted);
                if (isAccepted) {
                    grantedList.add(currentPermission);
                } else {
                    rejectedList.add(currentPermission);
                }
                if (!reRequestPermission()) {
                    // Example: A and B denied at first, then A accepted and B refused, leaves
                    // deniedList empty and rejectedList [B], so the settings dialog opens; if both
                    // are accepted, rejectedList stays empty and the callback gets them as granted
                    // with an empty denied list.
                    if (deniedList.isEmpty() && !rejectedList.isEmpty()) {
                        showDeniedDialog();
                    } else {
                        List<String> deniedNames = new ArrayList<>();
                        if (!deniedList.isEmpty()) {
                            deniedNames.addAll(deniedList);
                        }
                        if (!rejectedList.isEmpty()) {
                            deniedNames.addAll(rejectedList);
                        }
                        notifyCallback(grantedList, deniedNames);
                        finishFragment();
                    }
                }
            }
        });


        // All three launchers are registered in onCreate because the Activity Result API requires
        // registration before the fragment is started.
        settingsLauncher = registerForActivityResult(new StartActivityForResult(), result -> onPermissionResult(result));
    }

    /**
     * Handles the return from the settings screen. Whatever the result code, every configured
     * permission is checked again. Without a context, the lists gathered so far are reported.
     */
    private void onPermissionResult(ActivityResult result) {
        try {
            if (getContext() != null) {
                String[] permissions = getPermissionNamesArray();
                // These locals shadow the fields, so after the settings screen only the fresh
                // check is reported and earlier results are ignored.
                List<String> grantedList = new ArrayList<>();
                List<String> deniedList = new ArrayList<>();
                for (String per : permissions) {
                    if (PermissionUtils.hasPermission(getContext(), per)) {
                        grantedList.add(per);
                    } else {
                        deniedList.add(per);
                    }
                }
                notifyCallback(grantedList, deniedList);
            } else {
                // Without a context the fresh check can't run, so the report falls back to the
                // fields merged by collectDenied.
                notifyCallback(grantedList, collectDenied());
            }
            finishFragment();
        } catch (Exception e) {
            e.printStackTrace();
            notifyCallback(grantedList, collectDenied());
            finishFragment();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
        if (config != null) {
            try {
                // An empty title falls back to the application's label, which later fills the
                // dialog and alert texts; a failure here is only logged and the dialog still
                // opens.
                if (TextUtils.isEmpty(config.title)) {
                    config.title = (String) getActivity()
                            .getApplicationInfo()
                            .loadLabel(getActivity().getPackageManager());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showPermissionDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

    }

    /**
     * Maps config.checkPermissions to its permission names in the same order; the list must be
     * non-null.
     */
    public final String[] getPermissionNamesArray() {
        List<ColorItem> permissions = config.checkPermissions;
        String[] permissionArray = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            String name = permissions.get(i).permission;
            permissionArray[i] = name;
        }
        return permissionArray;
    }

    /**
     * Does nothing when no config or callback is set, so results are dropped in that case.
     */
    public final void notifyCallback(List<String> grantedList, List<String> deniedList) {
        if (config != null && config.callback != null) {
            config.callback.onFinish(grantedList, deniedList);
        }
    }

    /**
     * Builds the denied report for early exits: queued denials first, then rejected names not yet
     * present, then the name being re-requested if it was neither granted nor listed. Example:
     * deniedList [C], rejectedList [B] and a pending D give [C, B, D].
     */
    private List<String> collectDenied() {
        List<String> names = new ArrayList<>(deniedList);
        for (String name : rejectedList) {
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        if (currentPermission != null && !grantedList.contains(currentPermission)
                && !names.contains(currentPermission)) {
            names.add(currentPermission);
        }
        return names;
    }

    /**
     * Removes the next name from the front of deniedList, stores it in currentPermission and shows
     * an explanation alert; its positive button launches the single re-request, its negative
     * button reports and finishes through showAlertDialog. Returns true when an alert was shown
     * and false when the queue was empty or the name empty; the result arrives later in
     * reRequestLauncher's callback, which calls this again.
     */
    public final boolean reRequestPermission() {
        Log.i(TAG, "reRequestPermission");
        if (deniedList.isEmpty()) {
            return false;
        }
        final String permission = deniedList.remove(0);
        ColorItem item = findPermission(permission);
        currentPermission = permission;
        if (!TextUtils.isEmpty(currentPermission)) {
            // The configured label fills both texts, and the message also names config.title.
            String title = String.format(getString(R.string.m_permission_title), item.label);
            String text = String.format(getString(R.string.m_permission_denied), item.label, config.title);
            this.showAlertDialog(title,
                    text,
                    getString(R.string.m_permission_cancel),
                    getString(R.string.m_permission_ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            reRequestLauncher.launch(permission);
                        }
                    });
        } else {
            return false;
        }
        return true;
    }

    /**
     * Linear search by exact name; returns null when the name isn't configured.
     */
    public final ColorItem findPermission(String permission) {
        for (ColorItem item : config.checkPermissions) {
            if (item.permission.equals(permission)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Must be called before the fragment reaches onActivityCreated, as the dialog reads the config
     * there.
     */
    public void setConfig(Config config) {
        this.config = config;
    }

    public void setFinishOnDetach(boolean finishOnDetach) {
        this.finishOnDetach = finishOnDetach;
    }

    /**
     * Builds the first dialog from the title, either config.message or a default text formatted
     * with the app title, and an adapter over the configured permission items.
     */
    public final void showPermissionDialog() {
        Log.i(TAG, "showPermissionDialog");
        String title = config.title;
        String msg = TextUtils.isEmpty(config.message)
                ? String.format(getString(R.string.m_permission_dialog_msg), config.title)
                : config.message;
        PermissionView view = new PermissionView(getContext());
        view.setTitle(title);
        view.setMsg(msg);
        FilterListAdapter adapter = new FilterListAdapter(getContext(), config.checkPermissions);
        view.setAdapter(adapter);
        int color = 0;
        int defaultStyle = -1;
        // A styleResId of -1 selects the default style with the green filter colour; a custom
        // style leaves the filter colour at 0.
        if (config.styleResId == -1) {
            defaultStyle = R.style.MPermissionDefaultNormalStyle;
            color = getResources().getColor(R.color.m_permission_color_green);
        } else {
            defaultStyle = config.styleResId;
        }
        view.setStyleId(defaultStyle);
        view.setFilterColor(color);
        adapter.notifyDataSetChanged();
        view.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String[] permissions = getPermissionNamesArray();

                // Asks for every configured name in one request; the results arrive in
                // permissionLauncher's callback.
                permissionLauncher.launch(permissions);
            }
        });
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        int animStyleId = config.animStyleId;
        // An animStyleId of -1 keeps the window's default animations.
        if (animStyleId != -1) {
            dialogWindow.setWindowAnimations(animStyleId);
        }
        // Touching outside can't close it, but a back press still cancels it and goes through the
        // cancel listener below.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the custom view's own drawing visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                // Cancelling before the request button is pressed reports the field lists as they
                // stand.
                notifyCallback(grantedList, deniedList);
                finishFragment();
            }
        });
        dialog.show();
    }

    /**
     * Shows a non-cancelable alert, so only a button closes it. The negative button always reports
     * granted names with collectDenied and finishes; the positive button runs the caller's
     * listener, which has to continue or end the flow itself.
     */
    public final void showAlertDialog(String title, String msg, String button1Text,
                                 String button2Text, DialogInterface.OnClickListener listener) {
        Log.i(TAG, "showAlertDialog");
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(button1Text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyCallback(grantedList, collectDenied());
                        finishFragment();
                    }
                })

                .setPositiveButton(button2Text, listener)
                .create()
                .show();
    }


    /**
     * Joins the labels of rejected names that are configured, with a separator, into an alert
     * offering this app's settings page. Declining reports and finishes through showAlertDialog's
     * negative button, and an exception while building the alert or launching settings also
     * reports and finishes.
     */
    public final void showDeniedDialog() {
        StringBuffer nameBuffer = new StringBuffer();
        try {
            for (String permission : rejectedList) {
                ColorItem item = findPermission(permission);
                if (item != null) {
                    if (nameBuffer.length() > 0) {
                        nameBuffer.append("、");
                    }
                    nameBuffer.append(item.label);
                }
            }
            String tempName = nameBuffer.toString();
            String temp = String.format(getString(R.string.m_permission_title), tempName);
            String title = config.title;
            String msg = String.format(getString(R.string.m_permission_denied_with_naac), title, tempName, title);

            showAlertDialog(temp, msg,
                    getString(R.string.m_permission_reject),
                    getString(R.string.m_permission_go_to_setting),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The re-request launcher is unregistered before leaving, and the
                                // result of the settings visit comes back through settingsLauncher
                                // instead.
                                reRequestLauncher.unregister();
                                dialog.dismiss();
                                // The package URI points the settings action at this app's own
                                // details page.
                                Uri uri = Uri.parse("package:" + getContext().getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                settingsLauncher.launch(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                notifyCallback(grantedList, collectDenied());
                                finishFragment();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            notifyCallback(grantedList, collectDenied());
            finishFragment();
        }
    }

    /**
     * Ends the flow: with finishOnDetach the host activity finishes, otherwise the fragment
     * removes itself through whichever manager is available. Allowing state loss lets the removal
     * commit even after the activity has saved its state, and a failing commit is only logged.
     */
    public void finishFragment() {
        Log.i(TAG, "finishFragment");
        if (finishOnDetach) {
            getActivity().finish();
        } else {
            FragmentManager fragmentManager = null;
            if (getFragmentManager() != null) {
                fragmentManager = getFragmentManager();
            } else if (getParentFragmentManager() != null) {
                fragmentManager = getParentFragmentManager();
            }

            if (fragmentManager != null) {
                try {
                    fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
