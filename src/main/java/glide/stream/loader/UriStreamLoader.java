/*
 * Gives Glide thumbnail streams for MediaStore image URIs. handles admits only such URIs, and
 * buildLoadData serves only thumbnail-sized requests through ThumbFetcher; it returns null for
 * larger sizes, so other registered loaders can take the request.
 */
package glide.stream.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import signature.ObjectKey;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

    public final Context appContext;

    public UriStreamLoader(Context context) {
        // Keeps only the application context, so the loader never holds on to an Activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The key is the URI alone, so width and height do not enter the cache key.
            return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildImageFetcher(appContext, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreImageUri(uri);
    }

    public static class UriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context appContext;

        public UriStreamLoaderFactory(Context context) {
            // Stored as given; each loader built from it switches to the application context.
            this.appContext = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory loaderRegistry) {
            return new UriStreamLoader(appContext);
        }

        @Override
        public void teardown() {
        }
    }
}
