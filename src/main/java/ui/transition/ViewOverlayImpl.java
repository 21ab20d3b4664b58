/*
 * Implements the drawable overlay contract by forwarding each call to the platform ViewOverlay,
 * fetched once from the view at construction.
 */
package ui.transition;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/* package */ class ViewOverlayImpl implements ViewOverlayApi {

    /**
     * Drawables added through this overlay are drawn over the view until they are removed.
     */
    private final ViewOverlay mViewOverlay;

    ViewOverlayImpl(View view) {
        mViewOverlay = view.getOverlay();
    }

    @Override
    public void addDrawable(Drawable drawable) {
        mViewOverlay.add(drawable);
    }

    @Override
    public void removeDrawable(Drawable drawable) {
        mViewOverlay.remove(drawable);
    }
}
