package ui.view;

/**
 * A view that can be put back to its initial state (SearchBarTransition resets the center view).
 */
public interface Resettable {
    void reset();
}
