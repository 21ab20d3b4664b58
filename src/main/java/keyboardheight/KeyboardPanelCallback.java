package keyboardheight;

/**
 * What a keyboard panel does when the soft keyboard opens or closes.
 */
public interface KeyboardPanelCallback {
    void onKeyboardOpen(int height);

    void onKeyboardClose(int height);

    /**
     * Height the panel container starts with when the panel adjusts it.
     */
    int getInitialPanelHeight();
}
