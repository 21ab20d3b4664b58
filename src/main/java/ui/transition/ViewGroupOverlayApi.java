/*
 * Adds whole-view add and remove to the drawable overlay contract.
 */
package ui.transition;

import android.view.View;

/* package */ interface ViewGroupOverlayApi extends ViewOverlayApi {

    void add(View view);

    void remove(View view);

}
