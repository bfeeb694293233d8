package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/**
 * Decides which data and resources should be cached.
 */
public abstract class CacheStrategy {
  /** Caches nothing. */
  public static final CacheStrategy NO_CACHE =
      new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
          return false;
        }

        @Override
        public boolean isResourceCacheable() {
          return false;
        }

        @Override
        public boolean isDataCacheableFrom(DataSource dataSource) {
          return false;
        }

        @Override
        public boolean isTransformedCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
          return false;
        }
      };

  /**
   * Caches the data unless it already came from a cache; resources are not cached.
   */
  public static final CacheStrategy DATA_CACHE =
      new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
          return true;
        }

        @Override
        public boolean isResourceCacheable() {
          return false;
        }

        @Override
        public boolean isDataCacheableFrom(DataSource dataSource) {
          // Data that was just read from the disk or memory cache is not written back to the data
          // cache.
          return dataSource != DataSource.DATA_DISK_CACHE
              && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isTransformedCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
          return false;
        }
      };

  /**
   * Caches remote data as well as resources; transformed resources only when they come from a
   * local source or, with an alternate cache key, from the data disk cache.
   */
  public static final CacheStrategy ALL_CACHE =
      new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
          return true;
        }

        @Override
        public boolean isResourceCacheable() {
          return true;
        }

        @Override
        public boolean isDataCacheableFrom(DataSource dataSource) {
          // Only remote data is written to the data cache; local data is not duplicated there.
          return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isTransformedCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
          // Only TRANSFORMED encoding qualifies. LOCAL with TRANSFORMED gives true.
          // DATA_DISK_CACHE gives true only when the key is the alternate one. REMOTE always gives
          // false.
          return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
                  || dataSource == DataSource.LOCAL)
              && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }
      };

  /** Returns {@code true} if the data should be cached, and {@code false} otherwise. */
  public abstract boolean isDataCacheable();

  /** Returns {@code true} if the resource should be cached. */
  public abstract boolean isResourceCacheable();

  /**
   * Returns {@code true} if data from the given source should be cached, and {@code false}
   * otherwise.
   */
  public abstract boolean isDataCacheableFrom(DataSource dataSource);

  /**
   * Returns {@code true} if the transformed resource from the given source should be cached, and
   * {@code false} otherwise.
   */
  public abstract boolean isTransformedCacheable(
      boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);
}
