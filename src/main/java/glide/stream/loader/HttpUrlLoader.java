/*
 * Turns GlideUrl models into Glide load data backed by HttpUrlFetcher, with a timeout read from
 * each request's Options. The factory builds every loader over one bounded model cache, so the
 * loaders it creates share URL instances.
 */
package glide.stream.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;

/**
 * Loads GlideUrl models over HTTP. When a cache is present, an equal model already in the cache is
 * reused so repeated loads share one instance.
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Per-request timeout option, read in buildLoadData.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl uriModel = model;
        if (modelCache != null) {
            // Passing 0, 0 leaves size out of the cache key, so one entry per URL serves every
            // width and height; on a miss, the incoming model becomes the stored instance.
            GlideUrl result = modelCache.get(model, 0, 0);
            if (result == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                uriModel = result;
            }
        }
        // 2500 is the value passed to Option.memory for TIMEOUT.
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(uriModel, new HttpUrlFetcher(uriModel, timeout));
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    public static class HttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Bounded at 500 entries and shared by all loaders this factory builds.
         */
        public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory loaderRegistry) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
        }
    }

}
