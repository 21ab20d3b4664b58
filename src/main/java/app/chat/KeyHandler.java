/*
 * Adds a title, key-down handling and back-press handling on top of PlayerLifecycle.
 */
package app.chat;

import android.view.KeyEvent;

public interface KeyHandler extends PlayerLifecycle {

    String getTitle();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onBackPressed();
}
