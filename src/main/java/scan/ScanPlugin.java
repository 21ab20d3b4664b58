/*
 * Starts ScanActivity for a result with custom enter and exit animations, passing an optional tip
 * as an extra. The host must forward onActivityResult here. A result with request code 1 reaches
 * the stored ResultCallback through finishWithResult, and any other result code reaches it through
 * cancel. Either path then clears the callback.
 */
package scan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.talbeno.scan.R;
import com.talbeno.scan.app.ScanActivity;
import com.king.camera.scan.CameraScan;

import app.callback.ActivityRequester;
import app.callback.ResultCallback;

public class ScanPlugin implements ActivityRequester {

    /**
     * Set by requestActivity. cancel and finishWithResult each clear it, so each request notifies
     * its callback at most once.
     */
    public ResultCallback callback;
    public String configTip;

    @Override
    public void requestActivity(Activity context, ResultCallback listener) {
        callback = listener;
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.lib_scan_in_anim, R.anim.lib_scan_out_anim);
        Intent intent = new Intent(context, ScanActivity.class);
        // The extra is added only for a non-empty tip.
        if (!TextUtils.isEmpty(configTip)) {
            intent.putExtra("_key_config_tip", configTip);
        }
        // Request code 1 is the value onActivityResult matches.
        ActivityCompat.startActivityForResult(context, intent, 1, optionsCompat.toBundle());
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        // A null Intent returns before any check, even for a cancelled scan, so the callback stays
        // set.
        if (data == null) return;
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Passes the text that CameraScan.parseScanResult reads from the Intent.
                finishWithResult(CameraScan.parseScanResult(data));
            } else {
                cancel();
            }
        }
    }

    public void cancel() {
        if (callback != null) {
            callback.onFinish();
        }
        callback = null;
    }

    public void finishWithResult(String result) {
        if (callback != null) {
            callback.onFailure(0, result);
        }
        callback = null;
    }

    /**
     * Returns this for chaining. It must be set before requestActivity, which reads the tip.
     */
    public ActivityRequester setConfigTip(String configTip) {
        this.configTip = configTip;
        return this;
    }
}
