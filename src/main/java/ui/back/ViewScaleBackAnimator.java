/*
 * Shrinks a view while a predictive back gesture is in progress and animates it back or away
 * afterwards. applyProgress scales width and height down by at most two Material dimension values,
 * anchored at the bottom edge, and gives direct children a vertical counter-scale. Gesture and
 * reset paths go through the base animator's progress and invoke handling, and both exit
 * animations reuse the same duration interpolation.
 */
package ui.back;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.BackEventCompat;

import com.google.android.material.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.animation.AnimationUtils;

public class ViewScaleBackAnimator extends BackAnimator<View> {

    /**
     * Maximum shrink distances in pixels, read from Material dimension resources.
     */
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public ViewScaleBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXDistance = resources.getDimension(
                R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(
                R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public void playBackAnimation() {
        // If onHandleBackInvoked returns null, no reset animation runs.
        if (super.onHandleBackInvoked() == null) {
            return;
        }
        Animator animator = createScaleAnimator();
        animator.setDuration(cancelDuration);
        animator.start();
    }

    /**
     * Returns scale X and Y of the view, and scale Y of each direct child, to 1 together, undoing
     * applyProgress.
     */
    public final Animator createScaleAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this.view, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(this.view, View.SCALE_Y, 1f));
        View view = this.view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                set.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1f));
            }
        }
        set.setInterpolator(new FastOutSlowInInterpolator());
        return set;
    }

    public void animateTranslationOut(BackEventCompat backEvent, Animator.AnimatorListener listener) {
        // Target is the view's visible height, e.g. height 400 at scaleY 0.9 slides it down by
        // 360.
        float targetTranslationYPivot = this.view.getHeight() * this.view.getScaleY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Y,
                targetTranslationYPivot);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        // Duration shrinks as the gesture goes further: with a max of 300 ms and a min of 150 ms,
        // progress 0.4 gives 300 + (150 - 300) × 0.4 = 240 ms.
        animator.setDuration(AnimationUtils.lerp(this.hideDurationMax, this.hideDurationMin, backEvent.getProgress()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After sliding out, translation and scale are reset so the view is unchanged if
                // shown again.
                ViewScaleBackAnimator.this.view.setTranslationY(0);
                ViewScaleBackAnimator.this.applyProgress(0f);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public void animateCommit(BackEventCompat backEvent, Animator.AnimatorListener listener) {
        Animator animator = createScaleAnimator();
        animator.setDuration(AnimationUtils.lerp(this.hideDurationMax, this.hideDurationMin, backEvent.getProgress()));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public void onBackStarted(BackEventCompat backEvent) {
        super.onStartBackProgress(backEvent);
    }

    public void applyProgress(float progress) {
        float progressTransformed = interpolateProgress(progress);
        float currentWidth = view.getWidth();
        float targetHeight = view.getHeight();
        // Zero size before layout would divide by zero, so nothing is applied.
        if (currentWidth <= 0.0f || targetHeight <= 0.0f) {
            return;
        }
        // Distances become fractions of the view's size, e.g. a 48 px max on a 960 px wide view
        // gives 0.05, so full progress yields scaleX 0.95.
        float scaleXFactor = maxScaleXDistance / currentWidth;
        float scaleYFactor = maxScaleYDistance / targetHeight;
        float scaleXDistance =
                AnimationUtils.lerp(0f, scaleXFactor, progressTransformed);
        float scaleYDistance =
                AnimationUtils.lerp(0f, scaleYFactor, progressTransformed);
        float scaleX = 1.0f - scaleXDistance;
        float scaleY =1.0f - scaleYDistance;
        //update x
        view.setScaleX(scaleX);
        //update y
        view.setPivotY(targetHeight);
        // Pivot was set to the bottom edge just above, so the bottom stays fixed while the top
        // moves down.
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                // Each child pivots on the parent's top edge and is scaled by scaleX / scaleY, so
                // its net vertical scale equals scaleX, e.g. scaleX 0.95 and scaleY 0.9 give about
                // 1.056.
                child.setPivotY(-child.getTop());
                child.setScaleY(scaleY != 0f ? scaleX / scaleY : 1f);
            }
        }
    }

    public void onBackProgressed(BackEventCompat backEvent) {
        // Progress is applied only when the base animator returns non-null.
        if (super.onUpdateBackProgress(backEvent) == null) {
            return;
        }
        applyProgress(backEvent.getProgress());
    }
}
