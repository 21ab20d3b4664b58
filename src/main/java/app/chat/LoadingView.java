/*
 * Contract for a view that switches among loading, content, empty and error states, with retry and
 * skip click listeners, an image-cover toggle and a player-time text setter.
 */
package app.chat;

import android.view.View;

public interface LoadingView {
    void showContent();

    void hideLoading();

    void showEmpty();

    void showError();

    void reset();

    void setEnableImageCover(boolean isEabledImageCover);

    void setPlayerTime(String time);

    void setRetryListener(View.OnClickListener listener);

    void setSkipListener(View.OnClickListener listener);

    void showLoading();
}
