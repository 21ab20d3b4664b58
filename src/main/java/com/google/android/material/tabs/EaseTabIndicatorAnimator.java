/*
 * Slides a tab indicator between two tabs by easing its left and right edges on different sine
 * curves, so it stretches toward the target tab and then the other edge catches up.
 */
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;


import com.google.android.material.animation.AnimationUtils;

/**
 * {@link TabLayout} indicator animator that moves the left and right edges of the indicator with
 * sine easing, the leading edge easing out and the trailing edge easing in.
 */
public class EaseTabIndicatorAnimator extends TabIndicatorInterpolator {
  @Override
  void updateIndicatorForOffset(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      Drawable indicator) {
    RectF startIndicator = calculateIndicatorWidthForTab(tabLayout, startTitle);
    RectF endIndicator = calculateIndicatorWidthForTab(tabLayout, endTitle);

    float left;
    float right;
    // The edge in front of the move uses easeOut and the one behind uses easeIn: at fraction 0.5
    // easeOut gives about 0.707 and easeIn about 0.293, so the front edge is further along.
    boolean moveRight = startIndicator.left < endIndicator.left;
    if (moveRight) {
      left = easeInSine(fraction);
      right = easeOutSine(fraction);
    } else {
      left = easeOutSine(fraction);
      right = easeInSine(fraction);
    }

    // Edges are cast to int before interpolation; top and bottom are kept as they are.
    indicator.setBounds(
        (int) AnimationUtils.lerp((int) startIndicator.left, (int) endIndicator.left, left),
        indicator.getBounds().top,
        (int) AnimationUtils.lerp((int) startIndicator.right, (int) endIndicator.right, right),
        indicator.getBounds().bottom);
  }

  public static float easeInSine(float x) {
    return (float) (1 - Math.cos((x * Math.PI) / 2));
  }

  public static float easeOutSine(float x) {
    return (float) Math.sin((x * Math.PI) / 2);
  }
}
