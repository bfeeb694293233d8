package unnamed;

/**
 * Functional interface for a transformer: takes a T and transforms it to U
 * @param <T> input
 * @param <U> output
 */
public interface Transformer<T, U> {

    /**
     * Applies the transformation on input and returns a transformed output
     * @param input to transform
     * @return transformed output
     */
    U apply(T input);
}
