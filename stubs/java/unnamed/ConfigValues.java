package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a holder of one long flag that a supplier reads.
 */
public final class ConfigValues {
    public static final ConfigFlag<Long> longSetting = new ConfigFlag<>("longSetting", 0L);
}
