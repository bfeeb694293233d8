package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the remote-module flags.
 */
public interface DynamiteFlagSource {
    boolean isEnabled();
}
