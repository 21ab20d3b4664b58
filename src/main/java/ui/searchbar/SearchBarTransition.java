/*
 * Holds the show and hide animators and the listener sets for a SearchBar transition, and stops
 * any running animation while hiding the bar's center view.
 */
package ui.searchbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.search.SearchBar;

import java.util.LinkedHashSet;
import java.util.Set;

import ui.view.Resettable;

/**
 * {@link SearchBar} 的转场效果
 *
 */
public class SearchBarTransition {  
  public Animator hideAnimator;  
  public Animator showAnimator;

  /**
   * Linked hash sets keep listeners in the order added and ignore a listener added twice.
   */
  public final Set<Object> listeners = new LinkedHashSet<>();

  public final Set<AnimatorListenerAdapter> showListeners = new LinkedHashSet<>();
  public final Set<AnimatorListenerAdapter> hideListeners = new LinkedHashSet<>();
  public boolean animationsEnabled = true;
  
  public Animator currentAnimator = null;


  
  public void setAnimationsEnabled(boolean animationsEnabled) {
    this.animationsEnabled = animationsEnabled;
  }
  


  public void cancelAnimations(SearchBar searchBar) {
    if (hideAnimator != null) {
      // Calling end rather than cancel jumps each animator to its final values and runs its end
      // listeners before the view is reset.
      hideAnimator.end();
    }
    if (showAnimator != null) {
      showAnimator.end();
    }

    View centerView = searchBar.getCenterView();
    if (centerView instanceof Resettable) {
      ((Resettable) centerView).reset();
    }
    if (centerView != null) {
      centerView.setAlpha(0);
    }
 
  }


}
