package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the engagement flags.
 */
public final class KeyConstants {
    public static final ConfigFlag<Boolean> RESET_TIMING = new ConfigFlag<>("measurement.reset_timing", false);
    public static final ConfigFlag<Boolean> SKIP_FIRST_RUN_EVENT = new ConfigFlag<>("measurement.skip_first_run_event", false);
}
