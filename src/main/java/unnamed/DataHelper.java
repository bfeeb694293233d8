package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

/**
 * What DataCacheGenerator asks of the decode in progress: its cache keys and signature, the disk
 * cache, the loaders for a cached file, the size, options and priority, and whether a data class
 * can be decoded. Glide keeps this type (DecodeHelper) package-private.
 */
public interface DataHelper<Transcode> {
    List<Key> getCacheKeys();

    Key getSignature();

    DiskCache getDiskCache();

    List<ModelLoader<File, ?>> getModelLoaders(File file);

    int getWidth();

    int getHeight();

    Options getOptions();

    Priority getPriority();

    boolean hasLoadPath(Class<?> dataClass);
}
