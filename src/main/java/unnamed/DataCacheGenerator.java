package unnamed;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

/**
 * Tries the disk-cache file of each cache key in order and starts the first model loader whose
 * data has a load path. Results are reported as DATA_DISK_CACHE.
 */
public class DataCacheGenerator implements DataFetcher, com.bumptech.glide.load.data.DataFetcher.DataCallback<Object> {
    public File                       cacheFile;
    public int                        modelLoaderIndex;
    public Key                     sourceKey;
    public final List<Key>         cacheKeys;
    public List<ModelLoader<File, ?>> modelLoaders;
    public final DataFetcherCallback  callback;
    /**
     * Starts at -1 so that the first pre-increment selects key 0.
     */
    public int                        sourceIdIndex = -1;

    // Kept so that cancel() can stop the load that is currently running.
    public volatile ModelLoader.LoadData<?> currentLoadData;
    public final DataHelper<?>        helper;

    public DataCacheGenerator(DataHelper<?> helper, DataFetcherCallback cb) {this(helper.getCacheKeys(), helper, cb);}

    public DataCacheGenerator(List<Key> originalKeys, DataHelper<?> helper, DataFetcherCallback cb) {
        this.cacheKeys = originalKeys;
        this.helper = helper;
        this.callback = cb;
    }

    @Override
    public boolean isCancelled() {
        // Iterate over available cache files until one has model loaders left to try
        while ((modelLoaders == null) || !hasNextModelLoader()) {
            // Out of possible sources
            if (++sourceIdIndex >= cacheKeys.size()) {
                // Once every key is used this keeps returning false, because the index only grows.
                return false;
            }

            Key sourceId = cacheKeys.get(sourceIdIndex);

            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.getSignature());
            // When no file exists, the exhausted loader list is kept, so the loop moves on to the
            // next key.
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile != null) {
                sourceKey = sourceId;
                modelLoaders = helper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }

        this.currentLoadData = null;
        boolean started = false;

        while (!started && hasNextModelLoader()) {
            // The index advances before the check, so a skipped loader is never tried again.
            this.currentLoadData = modelLoaders.get(modelLoaderIndex++).buildLoadData(cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());

            // Start the first loader whose data class has a load path.
            if (this.currentLoadData != null && helper.hasLoadPath(this.currentLoadData.fetcher.getDataClass())) {
                this.currentLoadData.fetcher.loadData(helper.getPriority(), this);
                started = true;
            }
        }

        // False when all loaders of the current file gave null or had no load path. A later call
        // moves on to the next key.
        return started;
    }

    public final boolean hasNextModelLoader() {return modelLoaderIndex < modelLoaders.size();}

    @Override
    public void cancel() {
        // Read once into a local because the volatile field may change while cancelling.
        ModelLoader.LoadData<?> loadData = currentLoadData;
        if (loadData != null) {
            loadData.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // sourceKey is passed as both the source key and the attempted key.
        callback.onDataReady(sourceKey, data, currentLoadData.fetcher, DataSource.DATA_DISK_CACHE, sourceKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        callback.onLoadFailed(sourceKey, e, currentLoadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}
