/*
 * Callbacks for download start and for a finished file or task.
 */
package app.download;

import java.io.File;

public interface DownloadListener {
    void onStart();

    void onFileDownloaded(File file);

    default void onTaskDownloaded(DownloadTask task) { }
}
