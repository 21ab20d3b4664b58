package game;

/**
 * What the lesson's H5 game asks of the app through GameBridgeApi.
 */
public interface GameCallback {
    void onAddScore(String score);

    void onExit(boolean cancel);

    void onPlayAudio(String audioName);

    void onStopAudio(String audioName);
}
