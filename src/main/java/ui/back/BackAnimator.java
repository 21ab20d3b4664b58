package ui.back;

import android.view.View;

import com.google.android.material.motion.MaterialBackAnimationHelper;

/**
 * Base of the back-gesture animators: keeps the gesture's progress interpolation and back event.
 */
public abstract class BackAnimator<V extends View> extends MaterialBackAnimationHelper<V> {
    public BackAnimator(V view) {
        super(view);
    }
}
