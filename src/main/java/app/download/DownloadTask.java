/*
 * Mutable record pairing a URL and file name with the downloaded file.
 */
package app.download;

import java.io.File;

public class DownloadTask {
    public File file;
    public String fileName;
    public String url;
}
