package transition;

import com.bumptech.glide.load.DataSource;

/**
 * Builds an appropriate {@link Transition} depending on a given scenario
 *
 * @param <R> The type of resource expected to be transitioned.
 */

public interface TransitionFactory<R> {
  /**
   * NoTransitionFactory ignores both arguments and returns the same shared instance.
   */
  Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
