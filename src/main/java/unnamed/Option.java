package unnamed;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * Named option whose identity is its key alone. The value and the updater do not affect equals or
 * hashCode.
 */
public final class Option<T> {

    public volatile byte[] keyBytes;
    public final Updater<T> updater;
    public final T          value;
    public final String     key;

    public Option(String key, T value, Updater<T> updater) {
        // The key must be non-empty and the updater non-null. The value may be null.
        Preconditions.checkNotEmpty(key);
        this.key   = key;
        this.value = value;
        Preconditions.checkNotNull(updater);
        this.updater = updater;
    }

    public static <T> Option<T> of(String key, T value, Updater<T> updater) {return new Option<>(key, value, updater);}

    public static <T> Updater<T> defaultUpdater() {
        // The unchecked cast holds because the shared no-op updater ignores all its arguments.
        return (Updater<T>) NO_OP_UPDATER;
    }

    public static <T> Option<T> keyOnly(String key) {
        return new Option<>(key, null, Option.defaultUpdater());
    }

    public static <T> Option<T> withValue(String key, T value) {
        return new Option<>(key, value, Option.defaultUpdater());
    }

    public T getValue() {
        return value;
    }

    public final byte[] getKeyBytes() {
        // Encoded lazily. A race between threads may encode twice, which yields equal arrays.
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
    @Override
    public String toString() {return "Option{" + "key='" + key + '\'' + '}';}

    public void update(T value, MessageDigest messageDigest) {
        // The updater gets the key bytes in Key.CHARSET, not the key string.
        updater.update(getKeyBytes(), value, messageDigest);
    }

    public static final Updater<Object> NO_OP_UPDATER = new Updater<Object>() {@Override public void update(byte[] keyBytes, Object value, MessageDigest md) {}};

    public interface Updater<T> {
        /* keyBytes : Key in bytes, value : Value to optionally include in the digest, messageDigest, the MessageDigest to include this object in, if
         * applicable.*/
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }


}
