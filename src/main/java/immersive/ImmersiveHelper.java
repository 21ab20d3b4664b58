package immersive;

/**
 * Whether the screens of the app may draw under the system bars (immersive mode). The lesson
 * screen turns it off; the lesson engine then colours the status bar unless the screen adaption
 * already made the window full screen.
 */
public enum ImmersiveHelper {
    INSTANCE;

    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
