package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a set of flags read through SharedProvider.
 */
public interface SharedService {
    boolean isEnabled();

    /** Nothing to set up for flags that only answer their defaults. */
    default void initialize() {
    }
}
