package app.chat;

/**
 * The current lesson event that is told to reset when the say button's animation gets stuck.
 */
public interface ChatEvent {
    void onResetting();
}
