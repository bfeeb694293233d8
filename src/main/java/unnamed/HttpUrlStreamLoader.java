package unnamed;

import java.io.InputStream;

/**
 * Turns url models into stream fetchers, reusing equal url instances through an optional cache.
 */
public class HttpUrlStreamLoader implements DataLoader<CacheableUrl, InputStream> {
    /**
     * Timeout handed to the stream fetcher; 2500 by default.
     */
    public static final LoaderOption<Integer> TIMEOUT =
            LoaderOption.withValue("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * Cache of url instances; may be null.
     */
    public final MultiKeyLruCache<CacheableUrl, CacheableUrl> modelCache;

    public HttpUrlStreamLoader(MultiKeyLruCache<CacheableUrl, CacheableUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public DataLoader.LoadResult<InputStream> buildLoadData(CacheableUrl model, int width, int height,
                                               LoaderOptions options) {
        // Reuse a cached equal url if there is one, otherwise cache this one.
        CacheableUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0 in the key, so only the url decides a cache hit.
            CacheableUrl res = modelCache.get(model, 0, 0);
            if (res == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                url = res;
            }
        }

        int timeout = options.get(TIMEOUT);
        return new DataLoader.LoadResult<>(url,
                new HttpStreamFetcher(url, timeout));
    }

    @Override
    public boolean handles(CacheableUrl model) {
        // Accepts every url model.
        return true;
    }

    /**
     * Default factory; all loaders it builds share one url cache.
     */
    public static class Factory implements DataLoaderFactory<CacheableUrl, InputStream> {
        /**
         * Each factory owns one cache, limited to 500, which all loaders it builds share.
         */
        public final MultiKeyLruCache<CacheableUrl, CacheableUrl> cache = new MultiKeyLruCache<>(500L);

        @Override
        public DataLoader<CacheableUrl, InputStream> build(LoaderRegistry multiFactory) {
            return new HttpUrlStreamLoader(cache);
        }
    }
}
