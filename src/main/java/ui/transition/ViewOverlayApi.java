/*
 * Contract for adding and removing drawables on a view overlay.
 */
package ui.transition;

import android.graphics.drawable.Drawable;

/* package */ interface ViewOverlayApi {

    void addDrawable(Drawable drawable);

    void removeDrawable(Drawable drawable);

}
