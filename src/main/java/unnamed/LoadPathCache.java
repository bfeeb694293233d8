package unnamed;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
	/**
	 * Cached in place of a null path, so that a known miss stays distinct from a key that was
	 * never looked up.
	 */
	@SuppressWarnings("rawtypes")
	public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
	public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
	public final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

	@SuppressWarnings("unchecked")
	public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
		// One key object is recycled to save allocations. getAndSet(null) in obtainKey ensures two
		// threads never hold it at once.
		MultiClassKey key = this.obtainKey(dataClass, resourceClass, transcodeClass);
		LoadPath<Data, TResource, Transcode> result;
		synchronized (this.loadPaths) {
			result = (LoadPath<Data, TResource, Transcode>) this.loadPaths.get(key);
		}
		this.reusableKey.set(key);
		return result;
	}

	public final MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
		MultiClassKey key = this.reusableKey.getAndSet(null);
		if (key == null) {
			key = new MultiClassKey();
		}
		key.set(dataClass, resourceClass, transcodeClass);
		return key;
	}

	public boolean isEmptyPath(LoadPath<?, ?, ?> loadPath) {
		return EMPTY_LOAD_PATH.equals(loadPath);
	}

	public void putLoadPath(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> path) {
		synchronized (this.loadPaths) {
			// A fresh key is stored because the reusable key is changed by later lookups.
			this.loadPaths.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path == null ? EMPTY_LOAD_PATH : path);
		}
	}
}
