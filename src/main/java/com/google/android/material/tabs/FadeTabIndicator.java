/*
 * Fades the indicator out on the start tab over the first half of a tab change and back in on the
 * target tab over the second half.
 */
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;


import com.google.android.material.animation.AnimationUtils;

/** Indicator that shows fading animation for selection. */
public class FadeTabIndicator extends TabIndicatorInterpolator {
  @Override
  void updateIndicatorForOffset(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      Drawable indicator) {
    View v = fraction < 0.5f ? startTitle : endTitle;
    RectF start = calculateIndicatorWidthForTab(tabLayout, v);
    // At fraction 0.25 alpha is 0.5, giving 127 after scaling; at 0.5 the end tab starts at alpha
    // 0.
    float alpha =
        fraction < 0.5f
            ? AnimationUtils.lerp(1, 0, 0, 0.5f, fraction)
            : AnimationUtils.lerp(0, 1, 0.5f, 1, fraction);

    indicator.setBounds(
        (int) start.left,
        indicator.getBounds().top,
        (int) start.right,
        indicator.getBounds().bottom);
    indicator.setAlpha((int) (alpha * 255));
  }
}
