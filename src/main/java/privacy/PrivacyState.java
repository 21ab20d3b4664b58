package privacy;

import android.content.Context;

/**
 * Whether the user accepted the privacy policy; the flag is kept in the app's private
 * SharedPreferences, so later launches skip the dialog.
 */
public final class PrivacyState {

    public static final String FILE = "privacy_state";
    public static final String KEY_AGREED = "agreed";

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void agree(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
    }
}
