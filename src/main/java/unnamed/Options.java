/*
 * Holds a map of Option keys to values and serves as a Glide cache Key. Lookups fall back to each
 * option's own value when the option is absent, and equality, hashing and the disk-cache digest
 * all come from the map contents.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> entries = new CachedHashCodeArrayMap<>();

    /**
     * The unchecked cast lets a wildcard-typed entry of the map be handed to the option's typed
     * update method.
     */
    public static <T> void updateDigest(Option<T> option, Object value, MessageDigest digest) {
        option.update((T) value, digest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Each stored option writes its own value into the digest, so the cache key depends on
        // every entry.
        for(int i = 0; i < this.entries.size(); ++i) {
            updateDigest(this.entries.keyAt(i), this.entries.valueAt(i), messageDigest);
        }

    }

    public <T> T get(Option<T> option) {
        // containsKey is used rather than a null check, so an explicitly stored null is returned
        // instead of the option's fallback.
        return this.entries.containsKey(option) ? (T) this.entries.get(option) : option.getValue();
    }

    public void putAll(Options options) {
        // Entries from the other Options overwrite any entry here with the same option.
        this.entries.putAll((SimpleArrayMap<Option<?>, Object>) options.entries);
    }

    /**
     * Returns this so calls can be chained.
     */
    public <T> Options set(Option<T> option, T value) {
        this.entries.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Options) {
            Options other = (Options)o;
            return this.entries.equals(other.entries);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append("Options{values=").append(this.entries).append('}').toString();
    }
}
