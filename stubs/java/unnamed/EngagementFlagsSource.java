package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the engagement-reporting flags.
 */
public interface EngagementFlagsSource {
    boolean isRedundantEngagementRemovalEnabled();
}
