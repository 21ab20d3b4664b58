package sound;

/**
 * Told when the first-lesson guide closes (GuideView).
 */
public interface GuideListener {
    void onFinish();
}
