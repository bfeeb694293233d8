/*
 * get returns a value of the type its Supplier callback produces.
 */
package unnamed;

public interface Provider2 {
    <T> T get(Supplier<T> supplier);

    interface Supplier<T> {
        T supply();
    }
}
