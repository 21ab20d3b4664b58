package glide.stream.loader;

import java.io.InputStream;
import java.net.URL;

import load.Options;
import model.LoaderRegistry;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.UrlModel;

/**
 * Adapts java.net.URL models by wrapping each in a UrlModel and delegating to the registry's
 * UrlModel-to-InputStream loader.
 */
public class UrlStreamLoader implements ModelLoader<URL, InputStream> {

    /**
     * Factory for loaders that stream {@link URL URLs} through the {@link UrlModel} loader.
     */
    public static class UrlStreamLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(LoaderRegistry loaderRegistry) {
            // The delegate is looked up when build runs, so that loader must already be registered
            // by then.
            ModelLoader<UrlModel, InputStream> concreteLoader =
                    loaderRegistry.build(UrlModel.class, InputStream.class);
            return new UrlStreamLoader(concreteLoader);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public final ModelLoader<UrlModel, InputStream> urlLoader;

    public UrlStreamLoader(ModelLoader<UrlModel, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
        // Width, height and options pass through unchanged, and the delegate's result, null
        // included, is returned as is.
        return urlLoader.buildLoadData(new UrlModel(model), width, height, options);
    }

    @Override
    public boolean handles(URL model) {
        // Accepts every URL and leaves the real decision to the delegate.
        return true;
    }
}
