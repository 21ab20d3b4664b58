/*
 * Drives a DrawerLayout's scrim during a drawer-closing animation: the update listener fades the
 * scrim alpha from its default to zero as the animator runs, and the close listener then closes
 * the drawer without animation and restores the default scrim color.
 */
package ui.nav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.animation.AnimationUtils;

public class DrawerScrimAnimator {

  public static final int scrimAlpha = Color.alpha(0x99000000);

  /**
   * Creates a {@link ValueAnimator.AnimatorUpdateListener} that updates the scrim color of the
   * {@link DrawerLayout}.
   */
  public static ValueAnimator.AnimatorUpdateListener createScrimUpdateListener(
      DrawerLayout drawerLayout) {
    return animation -> updateScrim(drawerLayout, animation);
  }

  public static void updateScrim(
      DrawerLayout drawerLayout, ValueAnimator animation) {
    // The alpha moves from scrimAlpha at fraction 0 to 0 at fraction 1, so at 0.5 it is about half
    // of scrimAlpha.
    drawerLayout.setScrimColor(
        ColorUtils.setAlphaComponent(
            0x99000000, AnimationUtils.lerp(scrimAlpha, 0, animation.getAnimatedFraction())));
  }

  /** Creates a {@link Animator.AnimatorListener} that handles the scrim on animation end. */
  public static Animator.AnimatorListener createCloseListener(
      final DrawerLayout drawerLayout, final View drawer) {
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        drawerLayout.closeDrawer(drawer, false);
        // Undoes the fade so later openings show the normal scrim.
        drawerLayout.setScrimColor(0x99000000);
      }
    };
  }

}
