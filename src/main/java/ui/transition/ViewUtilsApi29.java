/*
 * Forwards each call to the View methods that the platform provides from API 29, which keep
 * transition alpha and visibility apart from the view's own values, so nothing needs to be
 * recorded here.
 */
package ui.transition;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

/**
 * API 29+: the platform's own transition hooks on View.
 */
@SuppressLint("NewApi")
/* package */ class ViewUtilsApi29 implements ViewUtilsImpl {
    @Override
    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        v.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    /**
     * Nothing to save: the platform keeps transition alpha separate, so the view's own alpha is
     * never overwritten.
     */
    @Override
    public void saveNonTransitionAlpha(View view) {
    }

    /**
     * Empty for the same reason, since there is no record to drop.
     */
    @Override
    public void clearNonTransitionAlpha(View view) {
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        // Unlike the API 14 walk, the platform computes the whole parent chain, scroll offsets
        // included.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
