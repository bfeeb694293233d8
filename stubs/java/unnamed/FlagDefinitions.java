package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a holder of one long flag that a supplier reads.
 */
public final class FlagDefinitions {
    public static final ConfigFlag<Long> longFlag = new ConfigFlag<>("longFlag", 0L);
}
