package video.player;

/**
 * The model list of a ModelManager: loadAsync checks the device and prepares the models (unzip or
 * download), reloadList rebuilds the list from the assets and local folders.
 */
public interface ResourceHandle {
    void loadAsync();

    void reloadList();
}
