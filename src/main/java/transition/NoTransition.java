/*
 * A Transition that does nothing and returns false, plus a factory that hands back the one shared
 * instance whatever the data source or first-load flag. getFactory casts the single shared factory
 * to the caller's type, which holds because neither class keeps any per-type state.
 */
package transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {
  @SuppressWarnings("rawtypes")
  public static final NoTransition<?> NO_TRANSITION = new NoTransition<>();

  @SuppressWarnings("rawtypes")
  public static final TransitionFactory<?> NO_TRANSITION_FACTORY = new NoTransitionFactory<>();

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) NO_TRANSITION_FACTORY;
  }

  @Override
  public boolean transition(R current, TransitionAdapter adapter) {
    // Do nothing.
    return false;
  }

  public static class NoTransitionFactory<R> implements TransitionFactory<R> {

    @SuppressWarnings("unchecked")
    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      return (Transition<R>) NO_TRANSITION;
    }
  }
}
