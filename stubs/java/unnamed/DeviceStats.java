package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: static readers of long flag values for the flag suppliers; without a flag service each
 * answers the default, 0.
 */
public final class DeviceStats {
    public static long currentValue() {
        return 0L;
    }

    public static long getCount() {
        return 0L;
    }

    public static long getValue() {
        return 0L;
    }

    public static long now() {
        return 0L;
    }

    public static long get() {
        return 0L;
    }

    public static long defaultValue() {
        return 0L;
    }

    public static long longValue() {
        return 0L;
    }

    public static long getUptime() {
        return 0L;
    }
}
