package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a set of flags read through FlagSupplier.
 */
public interface FlagState {
    void refresh();
    boolean isEnabled();
}
