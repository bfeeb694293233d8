package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: static readers of long flag values for the flag suppliers; without a flag service each
 * answers the default, 0.
 */
public final class SystemClock2 {
    public static long getTime() {
        return 0L;
    }

    public static long getElapsed() {
        return 0L;
    }
}
