/*
 * Tracks Glide results that are in use, keyed by Key, through weak references on one
 * ReferenceQueue. activate and deactivate add, replace or drop entries under the tracker's lock. A
 * background task started by the constructor blocks on the queue and runs cleanupRef for each
 * Result the garbage collector reclaims. cleanupRef hands any resource a ResourceRef still holds
 * strongly back to the ResourceListener as a new Result. setResourceListener must run before any
 * cleanup, because cleanupRef synchronizes on that listener.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ActiveResourceTracker {
  public final boolean isCacheEnabled;
  public final Map<Key, ResourceRef> activeResources = new HashMap<>();
  /**
   * Receives a ResourceRef once its Result is collected; refs already cleared by release() are not
   * enqueued.
   */
  public final ReferenceQueue<Result<?>> queue = new ReferenceQueue<>();
  /**
   * Volatile because the monitor thread reads these two fields outside any lock.
   */
  public volatile boolean shutdown;
  public volatile ReleaseListener cleanupListener;
  public Result.ResourceListener listener;

  public ActiveResourceTracker(boolean isCacheEnabled) {
    this(
        isCacheEnabled,
        Executors.newSingleThreadExecutor(
            new ThreadFactory() {
              @Override
              public Thread newThread(final Runnable r) {
                return new Thread(
                    new Runnable() {
                      @Override
                      public void run() {
                        android.os.Process.setThreadPriority(
                            android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        r.run();
                      }
                    },
                    "glide-active-resources");
              }
            }));
  }

  public ActiveResourceTracker(boolean isCacheEnabled, Executor monitorClearedResourcesExecutor) {
    this.isCacheEnabled = isCacheEnabled;
    // Hands the endless queue-draining loop to the executor, which keeps one of its threads busy
    // until shutdown is true.
    monitorClearedResourcesExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            cleanReferenceQueue();
          }
        });
  }

  public void setResourceListener(Result.ResourceListener listener) {
    synchronized (listener) {
      // Takes the listener lock before the tracker lock, the same order cleanupRef uses.
      synchronized (this) {
        this.listener = listener;
      }
    }
  }

  public synchronized void activate(Key key, Result<?> result) {
    ResourceRef toPut = new ResourceRef(key, result, queue, isCacheEnabled);

    // The replaced ref is released, so it is not enqueued later, where cleanupRef would remove the
    // new entry stored under the same key.
    ResourceRef removed = activeResources.put(key, toPut);
    if (removed != null) {
      removed.release();
    }
  }

  public synchronized void deactivate(Key key) {
    ResourceRef removed = activeResources.remove(key);
    if (removed != null) {
      removed.release();
    }
  }

  public synchronized Result<?> getActiveResource(Key key) {
    ResourceRef activeRef = activeResources.get(key);
    if (activeRef == null) {
      return null;
    }

    // The referent can be collected before the monitor thread gets to it; cleaning up here returns
    // null and passes any retained resource to the listener right away.
    Result<?> active = activeRef.get();
    if (active == null) {
      cleanupRef(activeRef);
    }
    return active;
  }

  public void cleanReferenceQueue() {
    while (!shutdown) {
      try {
        ResourceRef ref = (ResourceRef) queue.remove();
        cleanupRef(ref);
        ReleaseListener current = cleanupListener;
        if (current != null) {
          current.onResourceReleased();
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  public void cleanupRef(ResourceRef ref) {
    synchronized (listener) {
      synchronized (this) {
        activeResources.remove(ref.key);
        // Nothing to hand back when the result was not cacheable, retention was off, or release()
        // already dropped the resource.
        if (!ref.isCacheable || ref.resource == null) {
          return;
        }

        Result<?> newResource = new Result<>(ref.resource, true, false);
        newResource.setListener(ref.key, listener);
        listener.onResourceReleased(ref.key, newResource);
      }
    }
  }

  public static final class ResourceRef extends WeakReference<Result<?>> {
    public final Key key;
    public final boolean isCacheable;

    public Resource<?> resource;

    public ResourceRef(
        Key key,
        Result<?> referent,
        ReferenceQueue<? super Result<?>> queue,
        boolean isActiveResourceRetentionAllowed) {
      super(referent, queue);
      this.key = Preconditions.checkNotNull(key);
      // Holds the Resource strongly only when it is cacheable and retention is allowed, so it
      // outlives the weakly held Result; checkNotNull throws if such a Result has no resource.
      this.resource =
          referent.isCacheable() && isActiveResourceRetentionAllowed
              ? Preconditions.checkNotNull(referent.getResource())
              : null;
      isCacheable = referent.isCacheable();
    }

    /**
     * clear() does not enqueue the ref, so a released ref never reaches cleanupRef through the
     * queue.
     */
    public void release() {
      resource = null;
      clear();
    }
  }

  public interface ReleaseListener {
    void onResourceReleased();
  }
}
