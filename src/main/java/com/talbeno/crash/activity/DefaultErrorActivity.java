/*
 * Displays the crash screen using the settings and error text carried by the launching intent.
 * onCreate reads the CrashConfig from the intent and finishes at once if there is none. Otherwise
 * it wires the restart button to Crash.restartApplication or Crash.closeApplication, shows or
 * hides the details button, and swaps in a custom image. The details dialog and the copy action
 * each rebuild the report text from getIntent() on every use, so both rely on the same intent
 * extras.
 */
package com.talbeno.crash.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talbeno.crash.Crash;
import com.talbeno.crash.R;
import com.talbeno.crash.config.CrashConfig;

import androidx.core.content.res.ResourcesCompat;

/**
 * Default Activity that gets called when an error is caught by the library
 */
public final class DefaultErrorActivity extends AppCompatActivity {

    /**
     * Bound only when a restart activity is set and the restart button is enabled; the clicked
     * view is not used.
     */
    private void restartToCustomActivity(CrashConfig config, View v) {
        Crash.restartApplication(DefaultErrorActivity.this, config);
    }

    /**
     * Used whenever the other branch is not taken, so the button then closes the app rather than
     * restarting it.
     */
    private void restartApp(CrashConfig config, View v) {
        Crash.closeApplication(DefaultErrorActivity.this, config);
    }

    private void onCopyDialogButton(DialogInterface dialog, int which) {
        copyErrorDetails();
    }

    private void showErrorDetails(View v) {
        // The message view is looked up on the dialog returned by show(), because that view exists
        // only once show() has built the dialog.
        TextView textView = new androidx.appcompat.app.AlertDialog.Builder(DefaultErrorActivity.this)
                .setTitle(R.string.crash_error_activity_error_details_title)
                .setMessage(Crash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()))
                .setPositiveButton(R.string.crash_error_activity_error_details_close, null)
                .setNeutralButton(R.string.crash_error_activity_error_details_copy, (dialog, which) -> onCopyDialogButton(dialog, which))
                .show()
                .findViewById(android.R.id.message);
        if (textView != null) {
            // getDimension already returns pixels, so the size is set in px to avoid scaling it a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.crash_details_text_size));
        }
    }

    /**
     * Copies the same text the details dialog shows to the clipboard, under a localized label, and
     * confirms with a short toast.
     */
    public final void copyErrorDetails() {
        String errorInformation = Crash.getAllErrorDetailsFromIntent(this, getIntent());

        ClipboardManager clipboard =
            (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(
                getString(R.string.crash_error_activity_error_details_clipboard_label),
                errorInformation
            );
            clipboard.setPrimaryClip(clip);
            Toast.makeText(
                DefaultErrorActivity.this,
                R.string.crash_error_activity_error_details_copied,
                Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    @SuppressLint("PrivateResource")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash_default_error_activity);

        View restartButton = findViewById(R.id.crash_error_activity_restart_button);

        final CrashConfig config = Crash.getConfigFromIntent(getIntent());

        if (config == null) {
            //This should never happen - Just finish the activity to avoid a recursive crash.
            finish();
            return;
        }

        View.OnClickListener listener;
        // Both conditions must hold. With no restart activity, or with showRestartButton false,
        // the button stays visible with its layout text and closes the app instead.
        if (config.getShowRestartButton() && config.getRestartActivityClass() != null) {
            ((Button) restartButton).setText(R.string.crash_error_activity_restart_app);
            listener = v -> restartToCustomActivity(config, v);
        } else {
            listener = v -> restartApp(config, v);
        }

        restartButton.setOnClickListener(listener);

        View moreInfoButton = findViewById(R.id.crash_error_activity_more_info_button);

        if (config.getShowErrorDetails()) {
            moreInfoButton.setOnClickListener(v -> showErrorDetails(v));
        } else {
            //Hide the button, if we are hiding the details.
            moreInfoButton.setVisibility(View.GONE);
        }

        // A null id leaves the image defined in the layout in place.
        Integer drawableResourceId = config.getErrorDrawable();

        ImageView imageView = findViewById(R.id.crash_error_activity_image);
        if (drawableResourceId != null) {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), drawableResourceId, getTheme()));
        }
    }
}
