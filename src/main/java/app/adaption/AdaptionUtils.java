/*
 * Small device helpers used for screen adaption: they log and format the device's brand and model
 * from Build, read the current orientation from an Activity's resources, and check whether the
 * app's CHANNEL value is "machine". Each method is static and keeps no state, so it reads Build,
 * the activity configuration or AppState.factory fresh on every call.
 */
package app.adaption;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.AppState;
import logging.Logger2;
import text.StringUtils;

public class AdaptionUtils {

    public static void logDeviceInfo() {
        Logger2.log("Adaption", new StringBuilder().append("info+++").toString());
        Logger2.logStrings("Adaption", "MANUFACTURER=", Build.MANUFACTURER);
        Logger2.logStrings("Adaption", "MODEL=", Build.MODEL);
        Logger2.logStrings("Adaption", "BRAND=", Build.BRAND);
        Logger2.log("Adaption", new StringBuilder().append("info---").toString());
    }

    /**
     * Builds a brand/model label with no spaces. When MODEL already starts with BRAND, exactly or
     * ignoring case, only MODEL is kept. Otherwise BRAND, "-" and MODEL go through
     * StringUtils.concat first. For BRAND "samsung" and MODEL "SAMSUNG SM X" the case-insensitive
     * test matches, giving "SAMSUNGSMX".
     */
    public static String getBrandModel() {
        String phoneBrand = Build.BRAND;
        String phoneModel = Build.MODEL;
        if (phoneModel.startsWith(phoneBrand)) {
            phoneModel = phoneModel.replace(" ", "");
        } else {
            try {
                if (phoneModel.toLowerCase().startsWith(phoneBrand.toLowerCase())) {
                    phoneModel = phoneModel.replace(" ", "");
                } else {
                    phoneModel = StringUtils.concat(phoneBrand, "-", phoneModel);
                    phoneModel = phoneModel.replace(" ", "");
                }
            } catch (Exception ignored) {
                phoneModel = StringUtils.concat(phoneBrand, "-", phoneModel);
                phoneModel = phoneModel.replace(" ", "");
            }
        }
        return phoneModel;
    }

    /**
     * Follows the same prefix rules as getBrandModel, but joins the non-prefixed case with
     * StringUtils.concatPair. ScreenAdaption sends this value to the server as brand_device_num.
     */
    public static String getModelName() {
        String phoneBrand = Build.BRAND;
        String phoneModel = Build.MODEL;
        if (phoneModel.startsWith(phoneBrand)) {
            phoneModel = phoneModel.replace(" ", "");
        } else {
            try {
                if (phoneModel.toLowerCase().startsWith(phoneBrand.toLowerCase())) {
                    phoneModel = phoneModel.replace(" ", "");
                } else {
                    phoneModel = StringUtils.concatPair(phoneBrand, phoneModel);
                    phoneModel = phoneModel.replace(" ", "");
                }
            } catch (Exception ignored) {
                phoneModel = StringUtils.concatPair(phoneBrand, phoneModel);
                phoneModel = phoneModel.replace(" ", "");
            }
        }
        return phoneModel;
    }

    /**
     * Returns true when the activity's configuration reports portrait. The initial true is
     * returned if reading the configuration throws.
     */
    public static boolean isPortrait(Activity activity) {
        boolean isPortrait = true;
        Resources resources = activity.getResources();
        try {
            isPortrait = resources.getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception ignored) {
        }
        return isPortrait;
    }

    /**
     * Like isPortrait, this returns its initial true if reading the configuration throws.
     */
    public static boolean isLandscape(Activity activity) {
        boolean isLandscape = true;
        Resources resources = activity.getResources();
        try {
            isLandscape = resources.getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception ignored) {
        }
        return isLandscape;
    }

    /**
     * TextUtils.equals handles null, so a missing CHANNEL (null default) gives false rather than
     * throwing.
     */
    public static boolean isMachineChannel() {
        final String channel = AppState.factory.getString("CHANNEL", null);
        return TextUtils.equals(channel, "machine");
    }
}
