/*
 * Supplies the pages of a pager-driven guide, choosing one of three eight-entry layout tables at
 * construction from the landscape and gain flags. Pages are inflated on demand in instantiateItem,
 * tracked by position in views, and dropped again in destroyItem, so the animate methods can act
 * only on pages the pager currently holds. The first page's start button and the last page's
 * finish button forward clicks to the SoundCallback. Looping button animations are kept in
 * animators under two fixed keys, so a restart or a page teardown can cancel the previous
 * animation.
 */
package guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.talbeno.guide.R;

import sound.SoundCallback;

import logging.Logger2;

import java.util.Map;

public class GuidePagerAdapter extends PagerAdapter {
  public final String TAG = "GuidePagerAdapter";

  /**
   * Portrait sequence; the last entry is the page whose finish button instantiateItem wires up.
   */
  public int [] pageLayouts = new int[] {
      R.layout.guide_page_1,
      R.layout.guide_page_2,
      R.layout.guide_page_3,
      R.layout.guide_page_4,
      R.layout.guide_page_5,
      R.layout.guide_page_6,
      R.layout.guide_page_7,
      R.layout.guide_page_end
  };

  public int [] landscapeLayouts = new int[] {
      R.layout.guide_page_land_1,
      R.layout.guide_page_land_2,
      R.layout.guide_page_land_3,
      R.layout.guide_page_land_4,
      R.layout.guide_page_land_5,
      R.layout.guide_page_land_6,
      R.layout.guide_page_land_7,
      R.layout.guide_page_land_end
  };

  /**
   * Identical to landscapeLayouts except for the seventh page, which uses a gain variant.
   */
  public int [] landscapeGainLayouts = new int[] {
      R.layout.guide_page_land_1,
      R.layout.guide_page_land_2,
      R.layout.guide_page_land_3,
      R.layout.guide_page_land_4,
      R.layout.guide_page_land_5,
      R.layout.guide_page_land_6,
      R.layout.guide_page_land_7_gain,
      R.layout.guide_page_land_end
  };

  /**
   * Chosen once in the constructor; its length sets getCount, and its first and last indexes are
   * the start and end pages.
   */
  public int [] layouts;
  /**
   * Holds at most one set per key, because each animate method overwrites its entry.
   */
  public Map<String, AnimatorSet> animators = new ArrayMap<>();

  public Context context;
  public SoundCallback listener;
  /**
   * Filled in instantiateItem and emptied in destroyItem; the animate methods read from it and
   * return early when a page is absent.
   */
  public ArrayMap<Integer, View> views = new ArrayMap<>();
  public boolean landscape;
  public boolean withGain;

  public final String startAnimKey = "START_BUTTON_ANIM";
  public final String endAnimKey = "END_BUTTON_ANIM";

  public GuidePagerAdapter(Context context, SoundCallback listener, boolean landscape, boolean withGain) {
    this.context = context;
    this.listener = listener;
    this.landscape = landscape;
    this.withGain = withGain;

    // For example, landscape=true with withGain=false picks landscapeLayouts, while
    // landscape=false picks pageLayouts whatever withGain is.
    if (landscape) {
      if (withGain) {
        layouts = landscapeGainLayouts;
      } else {
        layouts = landscapeLayouts;
      }
    } else {
      layouts = pageLayouts;
    }

  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the inflated view itself as the page key, so an identity check is
    // enough.
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Logger2.log(TAG, "destroyItem position=", position);
    container.removeView((View) object);
    // Dropping the entry keeps the animate methods from touching a view that is no longer
    // attached.
    views.remove(position);
    // Only the first and last pages own looping animations; with eight pages, position 7 maps to
    // endAnimKey. Cancelling stops an infinite alpha loop from running on a removed view.
    if (position == 0 || (position + 1) == getCount()) {
      AnimatorSet pageSet = animators.remove(position == 0 ? startAnimKey : endAnimKey);
      if (pageSet != null) {
        pageSet.cancel();
      }
    }
  }

  @Override
  public int getCount() {
    return layouts.length;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Logger2.log(TAG, "instantiateItem position=", position);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent; the container attaches it in addView below.
    View layout = inflater.inflate(layouts[position], null);

    if (position == 0) {
      View startButton = layout.findViewById(R.id.iv_start);
      if (startButton != null) {
        startButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onStop();
          }
        });
      }
    } else if ((position + 1) == getCount()) {
      View finish = layout.findViewById(R.id.iv_guide_finish);
      if (finish != null) {
        finish.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onStart();
          }
        });
      }
    }

    container.addView(layout);
    views.put(position, layout);

    return layout;
  }

  public void animateBao(int position) {
    // Returns unless position is the last index; with eight pages only position 7 passes (7 + 1 ==
    // 8).
    if ((position + 1) < getCount()) {
      return;
    }

    View view = views.get(position);
    if (view == null) {
      return;
    }

    View bao = view.findViewById(R.id.iv_bao);
    if (bao == null) {
      return;
    }

    // Uses the system display width, so the view starts one screen width to the right and slides
    // back to its laid-out position while growing from 30% to full size over 1.5 s.
    float w = Resources.getSystem().getDisplayMetrics().widthPixels;
    bao.setTranslationX(w);
    bao.setScaleX(0.3f);
    bao.setScaleY(0.3f);

    ObjectAnimator anim1 = ObjectAnimator.ofFloat(bao, "translationX", w, 0);
    ObjectAnimator anim2 = ObjectAnimator.ofFloat(bao, "scaleX", 0.3f, 1.0f);
    ObjectAnimator anim3 = ObjectAnimator.ofFloat(bao, "scaleY", 0.3f, 1.0f);

    // This set is not stored in animators; it runs once and ends on its own.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(anim1, anim2, anim3);
    animatorSet.setDuration(1500).start();
  }

  public void animateEndButton() {
    View view = views.get(getCount() - 1);  // last index

    if (view == null) {
      return;
    }

    View endbutton = view.findViewById(R.id.iv_guide_finish);

    // Fades between full and 20% opacity in 1 s passes, reversing forever, so it runs until it is
    // cancelled here or in destroyItem.
    ObjectAnimator anim1 = ObjectAnimator.ofFloat(endbutton, "alpha", 1.0f, 0.2f);
    anim1.setDuration(1000);

    anim1.setRepeatCount(ObjectAnimator.INFINITE);
    anim1.setRepeatMode(ObjectAnimator.REVERSE);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(anim1);

    // Cancelling a running predecessor first keeps two infinite animations from driving the same
    // alpha at once.
    AnimatorSet oldAnimatorSet = animators.get(endAnimKey);
    if (oldAnimatorSet != null && oldAnimatorSet.isRunning()) {
      oldAnimatorSet.cancel();
    }
    animatorSet.start();

    // Overwrites the entry, so destroyItem cancels the most recent set.
    animators.put(endAnimKey, animatorSet);
  }

  /**
   * Follows the same pattern as animateEndButton for page 0's start button, returning early when
   * the page or the button is missing.
   */
  public void animateStartButton() {
    View view = views.get(0);

    if (view == null) {
      return;
    }

    View startButton = view.findViewById(R.id.iv_start);
    if (startButton == null) {
      return;
    }

    ObjectAnimator anim1 = ObjectAnimator.ofFloat(startButton, "alpha", 1.0f, 0.2f);
    anim1.setDuration(1000);

    anim1.setRepeatCount(ObjectAnimator.INFINITE);
    anim1.setRepeatMode(ObjectAnimator.REVERSE);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(anim1);

    AnimatorSet oldAnimatorSet = animators.get(startAnimKey);
    if (oldAnimatorSet != null && oldAnimatorSet.isRunning()) {
      oldAnimatorSet.cancel();
    }
    animatorSet.start();

    animators.put(startAnimKey, animatorSet);
  }
}
