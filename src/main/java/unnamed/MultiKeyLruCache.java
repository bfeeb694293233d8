package unnamed;

import com.bumptech.glide.util.LruCache;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * An in-memory cache whose entries are keyed by a model together with a width and a height.
 *
 * @param <A> The type of the model part of the key.
 * @param <B> The type of the cached values.
 */
public class MultiKeyLruCache<A, B> {
  /**
   * Evicted keys go back to the shared pool through onItemEvicted.
   */
  public final LruCache<CacheKey<A>, B> cache;

  /**
   * @param size The size limit passed to the underlying cache.
   */
  public MultiKeyLruCache(long size) {
    cache = new LruCache<CacheKey<A>, B>(size) {
      @Override public void onItemEvicted(CacheKey<A> key, B value) {
        key.recycle();
      }
    };
  }

  /**
   * Returns the item cached for the given model, width and height.
   */
  public B get(A model, int width, int height) {
    // The lookup key is only needed for this call, so it goes back to the pool at once.
    CacheKey<A> key = CacheKey.obtain(model, width, height);
    B result = cache.get(key);
    key.recycle();
    return result;
  }

  /**
   * Caches an item for the given model, width and height.
   */
  public void put(A model, int width, int height, B result) {
    // The key is not recycled here. The cache now holds it, and onItemEvicted returns it to the pool.
    CacheKey<A> key = CacheKey.obtain(model, width, height);
    cache.put(key, result);
  }

  public static final class CacheKey<A> {
    /**
     * One pool is shared by all caches. Every poll and offer locks on it.
     */
    public static final Queue<CacheKey<?>> KEY_POOL = Util.createQueue(0);
    public int width;
    public int height;
    public A model;

    @SuppressWarnings("unchecked")
    public static <A> CacheKey<A> obtain(A model, int width, int height) {
      CacheKey<A> cacheKey;
      synchronized (KEY_POOL) {
        cacheKey = (CacheKey<A>) KEY_POOL.poll();
      }
      if (cacheKey == null) {
        cacheKey = new CacheKey<A>();
      }
      // A pooled key still holds an earlier model and size, so init must overwrite all three
      // fields.
      cacheKey.init(model, width, height);
      return cacheKey;
    }

    public final void init(A model, int width, int height) {
      this.model = model;
      this.width = width;
      this.height = height;
    }

    /**
     * After recycle, the caller must not touch the key, since obtain may hand it out again.
     */
    public void recycle() {
      synchronized (KEY_POOL) {
        KEY_POOL.offer(this);
      }
    }

    @Override public boolean equals(Object o) {
      if (o instanceof CacheKey) {
        CacheKey<?> other = (CacheKey<?>) o;
        // The model must be non-null, or equals and hashCode throw.
        return width == other.width && height == other.height && model.equals(other.model);
      }
      return false;
    }

    @Override public int hashCode() {
      // Hash of height 2, width 3 and model hash 5: (2*31+3)*31+5 = 2020.
      int result = height;
      result = 31 * result + width;
      result = 31 * result + model.hashCode();
      return result;
    }
  }
}
