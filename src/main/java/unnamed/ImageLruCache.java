/*
 * Caches Glide resources in an LRU map, weighing each entry by the resource's own size. It shrinks
 * under memory-pressure signals and passes each evicted resource to an optional listener.
 */
package unnamed;

import com.bumptech.glide.util.LruCache;

import com.bumptech.glide.load.Key;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

public class ImageLruCache extends LruCache<Key, Resource<?>> implements ResourceRequestHandler {

	public ResourceListener listener;

	public ImageLruCache(long maxSizeBytes) {
		super(maxSizeBytes);
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onProgress(int retentionLevel) {
		// Background or stronger levels empty the cache; UI-hidden or running-critical halve it,
		// so a 100 MB cache trims to 50 MB.
		if (retentionLevel >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			clearMemory();
		} else if (retentionLevel >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || retentionLevel == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
			trimToSize(getMaxSize() / 2L);
		}
	}

	@Override
	public void setListener(ResourceListener resourceListener) {
		this.listener = resourceListener;
	}

	@Override
	public int getSize(Resource<?> value) {
		// A null value is sized by the base class.
		return value == null ? super.getSize(null) : value.getSize();
	}

	@Override
	public void onItemEvicted(Key key, Resource<?> oldValue) {
		// The listener is read once into a local, so a concurrent setListener cannot change it
		// between the check and the call.
		final ResourceListener resourceListener = listener;
		if (resourceListener != null && oldValue != null) {
			resourceListener.onResourceReady(oldValue);
		}
	}
}
