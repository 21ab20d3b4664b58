/*
 * The view operations that a transition needs. ViewUtilsApi29 implements them with platform calls,
 * and ViewUtilsApi14 with plain View properties.
 */
package ui.transition;

import android.graphics.Matrix;
import android.view.View;

/**
 * What ViewUtils delegates to, picked by API level.
 */
/* package */ interface ViewUtilsImpl {
    void setLeftTopRightBottom(View v, int left, int top, int right, int bottom);

    void setTransitionVisibility(View view, int visibility);

    void setTransitionAlpha(View view, float alpha);

    float getTransitionAlpha(View view);

    /**
     * Pairs with clearNonTransitionAlpha. Without a save, the API 14 setTransitionAlpha writes its
     * value as the view's own alpha.
     */
    void saveNonTransitionAlpha(View view);

    void clearNonTransitionAlpha(View view);

    void transformMatrixToGlobal(View view, Matrix matrix);

    void transformMatrixToLocal(View view, Matrix matrix);
}
