package keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talbeno.ffui.keyboard.KeyboardPanel;

/**
 * Keyboard panel of a full-screen web page: the window does not resize for the keyboard there,
 * so the panel container under the web view grows to the keyboard's height and shrinks back when
 * it closes, keeping the focused field in sight.
 */
public class WebKeyboardPanel extends KeyboardPanel {

    public WebKeyboardPanel(Activity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void onKeyboardOpen(int height) {
        isKeyboardShown = true;
        resizePanel(height);
    }

    @Override
    public void onKeyboardClose(int height) {
        isKeyboardShown = false;
        resizePanel(0);
    }

    @Override
    public int getInitialPanelHeight() {
        return 0;
    }

    public void resizePanel(int height) {
        if (panelContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
        params.height = height;
        panelContainer.setLayoutParams(params);
        setViewVisibility(panelContainer, height > 0 ? View.VISIBLE : View.GONE);
    }
}
