/*
 * Screen-less host for a permission request. It reads a Config from the "data" extra, adds a
 * PermissionFragment that finishes this activity when it detaches, and closes at once if no config
 * arrived. Every transition is forced to no animation.
 */
package com.talbeno.permission;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.talbeno.permission.basis.Config;

import dialog.PermissionFragment;

public class PermissionActivity extends FragmentActivity {
    public final String logTag = "PermissionActivity";
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate");
        setTheme(R.style.PermissionThemeDialog);
        Intent intent = getIntent();
        Config config = intent.getParcelableExtra("data");
        if (config != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            PermissionFragment fragment = new PermissionFragment();
            fragment.setConfig(config);
            fragment.setFinishOnDetach(true);
            // Added without a container view, so the fragment has no UI slot of its own.
            transaction.add(fragment, logTag).commit();
            Log.i(logTag, "check...");
        } else {
            finish();
        }
    }

    /**
     * Whatever animations callers request, this passes 0,0, so the screen never animates.
     */
    @Override public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    @Override public void onBackPressed() {
        Log.i(logTag, "onBackPressed");
        finish();
    }

    @Override public void finish() {
        Log.i(logTag, "finish");
        super.finish();
        // Called after super.finish so the exit also runs without animation.
        overridePendingTransition(0, 0);
    }
}
