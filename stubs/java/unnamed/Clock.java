package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: static readers of long flag values for the flag suppliers; without a flag service each
 * answers the default, 0.
 */
public final class Clock {
    public static long now() {
        return 0L;
    }

    public static long currentTime() {
        return 0L;
    }

    public static long monotonicTime() {
        return 0L;
    }

    public static long deviceCount() {
        return 0L;
    }

    public static long deviceId() {
        return 0L;
    }

    public static long idleTime() {
        return 0L;
    }

    public static long load() {
        return 0L;
    }

    public static long readValue() {
        return 0L;
    }

    public static long uptime() {
        return 0L;
    }
}
