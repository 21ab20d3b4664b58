package com.talbeno.litepack.storage;

/**
 * Names of the app's storage folders (see storage.StorageManager.getDefaultDirs).
 */
public final class StorageType {
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_TEMP = "temp";
}
