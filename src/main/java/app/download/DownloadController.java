/*
 * Describes a download: target URL, optional file name, listener, and a start call.
 */
package app.download;

public interface DownloadController {
    void setUrlAndFileName(String url, String fileName);

    void setUrl(String url);

    void setListener(DownloadListener listener);

    void start();
}
