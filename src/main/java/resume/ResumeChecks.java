package resume;

import android.app.Activity;

public final class ResumeChecks {
    /**
     * A resume is not acted on while the activity is finishing.
     */
    public static boolean isBlocked(Activity activity) {
        return activity.isFinishing();
    }
}
