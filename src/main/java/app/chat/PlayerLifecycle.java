/*
 * Binds an Activity and exposes pause, resume and destroy hooks.
 */
package app.chat;

import android.app.Activity;

public interface PlayerLifecycle {
    void bindActivity(Activity activity);

    void pause();

    void destroy();

    void resume();
}
