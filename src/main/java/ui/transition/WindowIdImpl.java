package ui.transition;

/**
 * A view's window identity: equal for views attached to the same window.
 */
/* package */ interface WindowIdImpl {
}
