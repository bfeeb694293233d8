package unnamed;

/**
 * Stand-in for the closed library's two-argument function that PairCombiner implements: combines
 * two values into one.
 */
public interface Combiner {
    Object apply(Object first, Object second);
}
