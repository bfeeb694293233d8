/*
 * Glide model loader that turns a CacheableUrl into a stream load backed by HttpUrlFetcher.
 * buildLoadData first dedupes the url through an LRU cache, then reads the timeout option and
 * pairs the url with a fetcher. Factory owns one cache and hands it to every loader it builds, so
 * loaders from one factory share cached url instances.
 */
package unnamed;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class HttpUrlStreamLoader implements ModelLoader<CacheableUrl, InputStream> {
    /**
     * Timeout handed to the stream fetcher; 2500 by default.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * Cache of url instances; may be null.
     */
    public final MultiKeyLruCache<CacheableUrl, CacheableUrl> modelCache;

    public HttpUrlStreamLoader(MultiKeyLruCache<CacheableUrl, CacheableUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(CacheableUrl model, int width, int height,
                                               Options options) {
        // Reuse a cached equal url if there is one, otherwise cache this one.
        CacheableUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0 for both get and put, so a cache entry depends only
            // on the url and never on the requested size.
            CacheableUrl res = modelCache.get(model, 0, 0);
            if (res == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                url = res;
            }
        }

        // Glide's Options.get falls back to the option's default of 2500 when the caller set no
        // timeout.
        int timeout = options.get(TIMEOUT);
        return new ModelLoader.LoadData<>(url,
                new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(CacheableUrl model) {
        // Every CacheableUrl is accepted, so this loader never declines a model of its type.
        return true;
    }

    /**
     * Default factory; all loaders it builds share one url cache.
     */
    public static class Factory implements ModelLoaderFactory<CacheableUrl, InputStream> {
        public final MultiKeyLruCache<CacheableUrl, CacheableUrl> cache = new MultiKeyLruCache<>(500L);

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<CacheableUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlStreamLoader(cache);
        }
    }
}
