/*
 * Contract for transitioning a resource of type R through an adapter.
 */
package transition;

public interface Transition<R> {

  interface TransitionAdapter {
  }

  boolean transition(R current, TransitionAdapter adapter);
}
