package unnamed;

import androidx.core.util.Pools;
import com.bumptech.glide.util.pool.FactoryPools;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.StateVerifier;

/**
 * Pooled wrapper that holds back recycling of the wrapped resource while it is locked.
 */
public final class PooledResource<Z> implements Resource<Z>, FactoryPools.Poolable {

     public static final Pools.Pool<PooledResource<?>> POOL = FactoryPools.threadSafe(20,
            new FactoryPools.Factory<PooledResource<?>>() {

        @Override
        public PooledResource<?> create() {
            return new PooledResource<>();
        }
    });

    @SuppressWarnings("unchecked")
    public static <Z> PooledResource<Z> obtain(Resource<Z> resource) {
        final PooledResource<Z> result = (PooledResource<Z>) POOL.acquire();
        Preconditions.checkNotNull(result);
        result.init(resource);
        return result;
    }

    public final StateVerifier stateVerifier = StateVerifier.newInstance();
    public Resource<Z> resource;
    public boolean isLocked;
    public boolean isRecycled;

    public final void init(Resource<Z> resource) {
        isRecycled = false;
        // Starts locked, so a recycle() before unlock() only records the request.
        isLocked = true;
        this.resource = resource;
    }

    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public synchronized void recycle() {
        // While locked, the wrapped resource is kept until unlock().
        stateVerifier.throwIfRecycled();
        isRecycled = true;
        if (!isLocked) {
            resource.recycle();
            releaseToPool();
        }
    }

    public final void releaseToPool() {
        // Drop the reference so the pooled wrapper does not keep the resource reachable.
        resource = null;
        POOL.release(this);
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }

    /**
     * Unlocking twice throws. A recycle requested while locked is carried out here.
     */
    public synchronized void unlock() {
        stateVerifier.throwIfRecycled();
        if (!isLocked) {
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        if (isRecycled) {
            recycle();
        }
    }
}
