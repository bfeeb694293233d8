/*
 * Builds a Glide instance and fills each component left null with a default before wiring them
 * together. The order of the checks matters: memorySizeCalculator is created before the bitmap
 * pool, array pool and memory cache, which take their sizes from it. The engine is created after
 * the caches and executors that it receives. Fields set before build are kept as they are.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Builds an instance of {@link Glide}. */
public final class RequestEngineBuilder {

  /**
   * Passed to Glide as it is, and stays empty unless a caller fills it.
   */
  public final Map<Class<?>, TransitionOptions<?, ?>> factories = new ArrayMap<>();
  public ResourceRequestHandler memoryCache;
  public BitmapPool bitmapPool;
  public SettingsStore arrayPool;
  public DiskCache.Factory diskCacheFactory;
  public GlideExecutor diskCacheExecutor;
  public GlideExecutor sourceExecutor;
  public GlideExecutor animationExecutor;
  public boolean activeNetworkWatching;
  public List<RequestListener<Object>> defaultRequestListeners;
  public MemorySizeCalculator memorySizeCalculator;
  public ConnectivityFactory connectivityMonitorFactory;
  public boolean loggingEnabled;
  public int diagnosticLevel = 4;
  public Engine engine;
  public RequestOptions defaultRequestOptions = new RequestOptions();

  public RequestManagerBuilder.RequestManagerFactory requestManagerFactory;

  /** Updates the internal request manager factory for Glide. */
  public void setRequestManagerFactory(RequestManagerBuilder.RequestManagerFactory factory) {
    this.requestManagerFactory = factory;
  }

  /**
   * Defaults are written back into the fields, so a second build on the same builder reuses the
   * components from the first build.
   */
  public Glide build(Context context) {
    if (sourceExecutor == null) {
      sourceExecutor = GlideExecutor.newSourceExecutor();
    }

    if (diskCacheExecutor == null) {
      diskCacheExecutor = GlideExecutor.newDiskCacheExecutor();
    }

    if (animationExecutor == null) {
      animationExecutor = GlideExecutor.newAnimationExecutor();
    }

    if (memorySizeCalculator == null) {
      memorySizeCalculator = new MemorySizeCalculator.Builder(context).build();
    }

    if (connectivityMonitorFactory == null) {
      connectivityMonitorFactory = new DefaultConnectivityMonitorFactory();
    }

    // A pool size of zero or below selects NullBitmapPool, which allocates and recycles bitmaps
    // instead of reusing them.
    if (bitmapPool == null) {
      int size = memorySizeCalculator.getBitmapPoolSize();
      if (size > 0) {
        bitmapPool = new LruBitmapPool(size);
      } else {
        bitmapPool = new NullBitmapPool();
      }
    }

    if (arrayPool == null) {
      arrayPool = new LruArrayPool(memorySizeCalculator.getArrayPoolSize());
    }

    if (memoryCache == null) {
      memoryCache = new ImageLruCache(memorySizeCalculator.getMemoryCacheSize());
    }

    if (diskCacheFactory == null) {
      diskCacheFactory = new AppDiskCacheFactory(context);
    }

    if (engine == null) {
      // The fifth executor is created fresh on each build and cannot be supplied through a field.
      engine = new Engine(
          memoryCache,
          diskCacheFactory,
          diskCacheExecutor,
          sourceExecutor,
          GlideExecutor.newUnlimitedSourceExecutor(),
          animationExecutor,
          activeNetworkWatching);
    }

    // Wrapping gives Glide a read-only view. The caller's list is not copied, so later changes to
    // that list still show through.
    if (defaultRequestListeners == null) {
      defaultRequestListeners = Collections.emptyList();
    } else {
      defaultRequestListeners = Collections.unmodifiableList(defaultRequestListeners);
    }

    // A null factory is passed on unchanged to RequestManagerBuilder.
    RequestManagerBuilder.RequestManagerFactory factory = requestManagerFactory;
    RequestManagerBuilder requestManagerBuilder = new RequestManagerBuilder(factory);

    defaultRequestOptions.lock();

    return new Glide(
        context,
        engine,
        memoryCache,
        bitmapPool,
        arrayPool,
        requestManagerBuilder,
        connectivityMonitorFactory,
        diagnosticLevel,
        defaultRequestOptions,
        factories,
        defaultRequestListeners,
        loggingEnabled);
  }
}
