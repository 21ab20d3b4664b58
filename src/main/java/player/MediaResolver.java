/*
 * Maps a device media path to a Uri and prepares that source.
 */
package player;

import android.net.Uri;

public interface MediaResolver {

    Uri resolveUri(String deviceMediaPath);

    void prepareSource(Uri contentUri, String cacheType, int seconds);
}
