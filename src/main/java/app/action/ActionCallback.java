package app.action;

/**
 * Told when an action has finished (Action.onFinish).
 */
public interface ActionCallback {
    void onActionFinish();
}
