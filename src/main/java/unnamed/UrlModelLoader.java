/*
 * Loads URL models by wrapping each URL in a CacheableUrl and delegating to the loader the
 * registry provides for CacheableUrl to InputStream, so URL requests reuse that loader's fetching.
 * The factory builds that delegate from the multi-model registry and has nothing to release in
 * teardown.
 */
package unnamed;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

public class UrlModelLoader implements ModelLoader<URL, InputStream> {

    public final ModelLoader<CacheableUrl, InputStream> delegate;

    public UrlModelLoader(ModelLoader<CacheableUrl, InputStream> urlLoader) {
        this.delegate = urlLoader;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(URL model, int width, int height, Options dataSource) {
        // Width, height and options pass through unchanged; only the model is wrapped.
        return delegate.buildLoadData(new CacheableUrl(model), width, height, dataSource);
    }

    @Override
    public boolean handles(URL model) {
        // Every URL is accepted; whether it can actually be loaded is left to the delegate.
        return true;
    }

    public static class UrlModelLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory registry) {
            return new UrlModelLoader(registry.build(CacheableUrl.class,
                    InputStream.class));
        }
    }
}
