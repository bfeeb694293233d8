package unnamed;

/**
 * Implementations here use the raw type, so their get() returns Object.
 */
public interface ValueSupplier2<V> {
	V get();
}
