package glide.stream.loader;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;

/**
 * Adapts java.net.URL models by wrapping each in a GlideUrl and delegating to the registry's
 * GlideUrl-to-InputStream loader.
 */
public class UrlStreamLoader implements ModelLoader<URL, InputStream> {

    /**
     * Factory for loaders that stream {@link URL URLs} through the {@link GlideUrl} loader.
     */
    public static class UrlStreamLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory loaderRegistry) {
            // The delegate is looked up when build runs, so that loader must already be registered
            // by then.
            ModelLoader<GlideUrl, InputStream> concreteLoader =
                    loaderRegistry.build(GlideUrl.class, InputStream.class);
            return new UrlStreamLoader(concreteLoader);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public final ModelLoader<GlideUrl, InputStream> urlLoader;

    public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
        // Width, height and options pass through unchanged, and the delegate's result, null
        // included, is returned as is.
        return urlLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(URL model) {
        // Accepts every URL and leaves the real decision to the delegate.
        return true;
    }
}
