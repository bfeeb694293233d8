package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
	public final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

	public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> zClass, Class<R> rClass) {
		// When the resource type already is the target type, the identity transcoder is used and
		// no entry is needed.
		if (rClass.isAssignableFrom(zClass)) {
			return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
		}
		// Entries are checked in registration order, and the first match wins.
		for (TranscoderEntry<?, ?> entry : this.entries) {
			if (entry.handles(zClass, rClass)) {
				return (ResourceTranscoder<Z, R>) entry.transcoder;
			}
		}
		throw new IllegalArgumentException("No transcoder registered to transcode from " + zClass + " to " + rClass);
	}

	public synchronized <Z, R> List<Class<R>> getTranscodeTypes(Class<Z> zClass, Class<R> rClass) {
		ArrayList arrayList;
		arrayList = new ArrayList();
		if (rClass.isAssignableFrom(zClass)) {
			arrayList.add(rClass);
		} else {
			// rClass is added once per matching entry, so the list can repeat. An empty list means
			// no path exists.
			for (TranscoderEntry<?, ?> entry : this.entries) {
				if (entry.handles(zClass, rClass)) {
					arrayList.add(rClass);
				}
			}
		}
		return arrayList;
	}

	public synchronized <Z, R> void register(Class<Z> resourceClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
		this.entries.add(new TranscoderEntry<>(resourceClass, transcodeClass, transcoder));
	}

	public static final class TranscoderEntry<Z, R> {
		public final Class<Z> dataClass;
		public final ResourceTranscoder<Z, R> transcoder;
		public final Class<R> resourceClass;

		public TranscoderEntry(Class<Z> resourceClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
			this.dataClass = resourceClass;
			this.resourceClass = transcodeClass;
			this.transcoder = transcoder;
		}

		/**
		 * Matches when the queried source is a subtype of the entry's source and the entry's
		 * target is a subtype of the requested target.
		 */
		public boolean handles(Class<?> zClass, Class<?> rClass) {
			return this.dataClass.isAssignableFrom(zClass) && rClass.isAssignableFrom(this.resourceClass);
		}
	}
}
