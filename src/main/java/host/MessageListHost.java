package host;

import ui.popup.AnchoredPopup;

/**
 * The message list as the bubbles, word spans and courseware see it: whether a tap may act now,
 * and the shared tip popup.
 */
public interface MessageListHost {

    boolean allowAction(boolean tips, String tag);

    boolean allowClick(boolean tips, String tag);

    AnchoredPopup getPopup();
}
