package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a static reader of a boolean flag; without a flag service it answers false.
 */
public final class CachedSupplier {
    public static boolean isEnabled() {
        return false;
    }
}
