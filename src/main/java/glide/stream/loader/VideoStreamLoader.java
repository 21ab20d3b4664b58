/*
 * Gives Glide thumbnail streams for MediaStore video URIs. handles admits only such URIs, and
 * buildLoadData serves a request through ThumbFetcher only when it is thumbnail-sized and asks for
 * no specific frame; otherwise it returns null, leaving the request to other loaders.
 */
package glide.stream.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import signature.ObjectKey;

public class VideoStreamLoader implements ModelLoader<Uri, InputStream> {

    public final Context appContext;

    public VideoStreamLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Both conditions must hold: a thumbnail-sized target and a TARGET_FRAME of exactly -1.
        if (MediaStoreUtil.isThumbnailSize(width, height) && hasUnknownDuration(options)) {
            return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(appContext, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public final boolean hasUnknownDuration(Options options) {
        // A missing option, or any specific frame time such as 1000, gives false, so loaders that
        // decode a chosen frame handle that request.
        Long targetFrame = options.get(VideoDecoder.TARGET_FRAME);
        return targetFrame != null && targetFrame == -1L;
    }

    public static class VideoStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context appContext;

        public VideoStreamLoaderFactory(Context context) {
            this.appContext = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory loaderRegistry) {
            // Each built loader converts the stored context to the application context.
            return new VideoStreamLoader(appContext);
        }

        @Override
        public void teardown() {
        }
    }
}
