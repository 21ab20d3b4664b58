/*
 * Declares one operation that pairs an Activity with a ResultCallback.
 */
package app.callback;

import android.app.Activity;

public interface ActivityRequester {
    void requestActivity(Activity activity, ResultCallback callback);

}
