/*
 * Emulates transition-only alpha and visibility with plain View properties, and builds global or
 * local matrices by walking up the parent chain. saveNonTransitionAlpha records the view's own
 * alpha, setTransitionAlpha multiplies by that record, getTransitionAlpha divides it back out, and
 * clearNonTransitionAlpha drops it.
 */
package ui.transition;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Before API 29: transition alpha is the view's alpha, kept apart while a transition runs.
 */
/* package */ class ViewUtilsApi14 implements ViewUtilsImpl {
    /**
     * Weak keys, so a view dropped during a transition is not held in memory by this map.
     */
    private final Map<View, Float> nonTransitionAlpha = new WeakHashMap<>();

    @Override
    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        v.setLeft(left);
        v.setTop(top);
        v.setRight(right);
        v.setBottom(bottom);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        Float saved = nonTransitionAlpha.get(view);
        // Example: a saved alpha of 0.5 and a transition alpha of 0.4 give a drawn alpha of 0.2.
        view.setAlpha(saved != null ? saved * alpha : alpha);
    }

    @Override
    public float getTransitionAlpha(View view) {
        Float saved = nonTransitionAlpha.get(view);
        // This reverses the product above: a drawn 0.2 over a saved 0.5 gives back 0.4.
        return saved != null ? view.getAlpha() / saved : view.getAlpha();
    }

    @Override
    public void saveNonTransitionAlpha(View view) {
        // Only the first save counts, so a nested transition can't record an alpha that an outer
        // one has already scaled.
        if (!nonTransitionAlpha.containsKey(view)) {
            nonTransitionAlpha.put(view, view.getAlpha());
        }
    }

    @Override
    public void clearNonTransitionAlpha(View view) {
        // The record is dropped only for a visible view. For a hidden or gone view it stays, and
        // later transition alphas keep scaling by it.
        if (view.getVisibility() == View.VISIBLE) {
            nonTransitionAlpha.remove(view);
        }
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View vp = (View) parent;
            // The recursion applies the ancestors first, so the matrix is built from the root down
            // to this view.
            transformMatrixToGlobal(vp, matrix);
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            // The view's own transform (rotation, scale, translation) is pre-concatenated last, so
            // it is the first one applied to a point in view coordinates.
            matrix.preConcat(view.getMatrix());
        }
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View vp = (View) parent;
            transformMatrixToLocal(vp, matrix);
            // Post-multiplication mirrors the global walk, undoing each parent's scroll and then
            // this view's offset, from the root down.
            matrix.postTranslate(vp.getScrollX(), vp.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix inverse = new Matrix();
        // A view matrix that can't be inverted, such as one with scale 0, is skipped instead of
        // applied.
        if (!view.getMatrix().isIdentity() && view.getMatrix().invert(inverse)) {
            matrix.postConcat(inverse);
        }
    }
}
