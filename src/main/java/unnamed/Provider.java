package unnamed;

/**
 * Supplies a value on each get().
 */
public interface Provider<T> {
    T get();
}
