package keyboardheight;

public interface KeyboardHeightListener {
    void onKeyboardShown(int height);

    void onKeyboardHidden(int height);
}
