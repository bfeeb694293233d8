package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: static readers of long flag values for the flag suppliers; without a flag service each
 * answers the default, 0.
 */
public final class SdkVersionSource {
    public static long getValue() {
        return 0L;
    }
}
