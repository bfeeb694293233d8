/*
 * Reuses instances: obtain takes a pooled one or creates a new one when the queue is empty, and
 * recycle returns an instance to the pool unless twenty are already held, in which case it is
 * dropped.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

public abstract class ObjectPool<T extends Poolable> {
    public final Queue<T> pool = Util.createQueue(DEFAULT_MAX_SIZE);

    private static final int DEFAULT_MAX_SIZE = 20;

    public abstract T createItem();

    public T obtain() {
        T result = (T) pool.poll();
        if (result == null) {
            result = createItem();
        }
        return result;
    }

    public void recycle(T object) {
        if (pool.size() < DEFAULT_MAX_SIZE) {
            pool.offer(object);
        }
    }
}
