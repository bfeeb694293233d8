package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the provider helpers (instance, memoizing and thread-safe wrappers) that the
 * flag providers are built from.
 */
public final class Providers {
    public static <T> Provider<T> ofInstance(T instance) {
        return () -> instance;
    }

    public static <T> Provider<T> of(T instance) {
        return ofInstance(instance);
    }

    public static <T> Provider<T> wrap(T instance) {
        return ofInstance(instance);
    }

    /** A provider passed in is kept, asked once. */
    public static <T> Provider<T> wrap(Provider<T> delegate) {
        return memoize(delegate);
    }

    public static <T> Provider<T> singleCheck(T instance) {
        return ofInstance(instance);
    }

    public static <T> Provider<T> singleton(T instance) {
        return ofInstance(instance);
    }

    /** Asks the delegate once and keeps its answer. */
    public static <T> Provider<T> memoize(Provider<T> delegate) {
        return new Provider<T>() {
            private volatile T value;

            @Override
            public T get() {
                if (value == null) {
                    synchronized (this) {
                        if (value == null) {
                            value = delegate.get();
                        }
                    }
                }
                return value;
            }
        };
    }

    public static <T> Provider<T> doubleCheck(Provider<T> delegate) {
        return memoize(delegate);
    }

    public static <T> Provider<T> cache(Provider<T> delegate) {
        return memoize(delegate);
    }

    public static <T> Provider<T> threadSafe(Provider<T> delegate) {
        return memoize(delegate);
    }
}
