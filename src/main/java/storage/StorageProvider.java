/*
 * Process-wide StorageManager: init creates the single instance on its first call and sets it up
 * with no explicit root, so the default folders are used; getInstance returns null until init
 * runs.
 */
package storage;

import android.content.Context;

import bridge.StringChannel;

public class StorageProvider extends StorageManager {
    public static StorageProvider instance;

    public StorageProvider(Context context) {
        super(context);
    }

    synchronized public static StorageProvider getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new StorageProvider(context);
            // the app's default root: its external files folder
            instance.sendEvent(null);
        }
    }
}
