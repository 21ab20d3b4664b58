package glide.stream.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

import load.Option2;
import load.Options;
import model.LoaderRegistry;
import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.UrlModel;

/**
 * Loads UrlModel models over HTTP. When a cache is present, an equal model already in the cache is
 * reused so repeated loads share one instance.
 */
public class HttpUrlLoader implements ModelLoader<UrlModel, InputStream> {

    public static final Option2<Integer> TIMEOUT =
            Option2.create("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public final ModelCache<UrlModel, UrlModel> modelCache;

    public HttpUrlLoader(ModelCache<UrlModel, UrlModel> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(UrlModel model, int width, int height, Options options) {
        UrlModel uriModel = model;
        if (modelCache != null) {
            // Width and height are always 0 here, so cache entries depend on the model alone and
            // not on the requested size.
            UrlModel result = modelCache.get(model, 0, 0);
            if (result == null) {
                // On a miss the model is stored as its own value, and later equal models resolve
                // to this first instance.
                modelCache.put(model, 0, 0, model);
            } else {
                uriModel = result;
            }
        }
        // 2500 is the value passed to Option2.create for TIMEOUT.
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(uriModel, new HttpUrlFetcher(uriModel, timeout));
    }

    @Override
    public boolean handles(UrlModel model) {
        return true;
    }

    public static class HttpUrlLoaderFactory implements ModelLoaderFactory<UrlModel, InputStream> {
        /**
         * This one cache is shared by every loader the factory builds.
         */
        public final ModelCache<UrlModel, UrlModel> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<UrlModel, InputStream> build(LoaderRegistry loaderRegistry) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
        }
    }

}
