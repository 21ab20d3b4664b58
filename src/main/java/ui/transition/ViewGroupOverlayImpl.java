/*
 * Passes drawables and views straight to the platform overlay of one ViewGroup, which draws them
 * above the group's children without their taking part in its layout.
 */
package ui.transition;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/* package */ class ViewGroupOverlayImpl implements ViewGroupOverlayApi {

    private final ViewGroupOverlay mViewGroupOverlay;

    ViewGroupOverlayImpl(ViewGroup group) {
        // The overlay is fetched once here, and every call below goes to it.
        mViewGroupOverlay = group.getOverlay();
    }

    @Override
    public void addDrawable(Drawable drawable) {
        mViewGroupOverlay.add(drawable);
    }

    @Override
    public void removeDrawable(Drawable drawable) {
        mViewGroupOverlay.remove(drawable);
    }

    @Override
    public void add(View view) {
        mViewGroupOverlay.add(view);
    }

    @Override
    public void remove(View view) {
        mViewGroupOverlay.remove(view);
    }
}
