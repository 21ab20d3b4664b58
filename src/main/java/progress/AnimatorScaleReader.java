/*
 * Reads the system animator duration scale setting, returning 1.0 when it is not set.
 */
package progress;

import android.content.ContentResolver;
import android.provider.Settings;

public class AnimatorScaleReader
{

    public float getAnimatorDurationScale(ContentResolver r) {
        return Settings.Global.getFloat(r, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0F);
    }
}
