/*
 * Declares string messaging operations: folder creation, events, path lookup, clearing.
 */
package bridge;

public interface StringChannel {
    void createFolder(String message);

    void sendEvent(String message);

    String getPath(String message);

    void clear();
}
