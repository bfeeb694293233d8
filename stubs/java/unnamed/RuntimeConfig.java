package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a set of flags read through RuntimeConfigProvider.
 */
public interface RuntimeConfig {
    boolean initialize();
    boolean isInitialized();
}
