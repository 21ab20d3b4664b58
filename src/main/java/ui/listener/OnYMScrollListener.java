package ui.listener;

/**
 * Listener type taken by AUIScrollView and AUINestedScrollView.setOnYMScrollListener, which keep
 * no reference to it; nothing is called on it.
 */
public interface OnYMScrollListener {
}
