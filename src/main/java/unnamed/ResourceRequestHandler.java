/*
 * Contract for a keyed resource holder: put and remove by cache key, clear memory, report
 * progress, and notify a ResourceListener set through setListener.
 */
package unnamed;

import com.bumptech.glide.load.Key;

public interface ResourceRequestHandler {

    void setListener(ResourceListener listener);

    void onProgress(int percentRequestComplete);

    void clearMemory();

    Resource<?> remove(Key memoryCacheKey);

    Resource<?> put(Key memoryCacheKey, Resource<?> completedResource);

    interface ResourceListener {
        void onResourceReady(Resource<?> resource);
    }
}
