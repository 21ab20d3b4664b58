package app.action;

/**
 * Told when the action queue has run out of actions.
 */
public interface ActionListener {
    void onQueueEmpty();
}
