package app.storage;

import storage.StorageProvider;

/**
 * Path of one of the app's storage folders (a StorageType name).
 */
public final class StoragePaths {
    public static String getPath(String type) {
        return StorageProvider.getInstance().getPath(type);
    }
}
