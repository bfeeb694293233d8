/*
 * Registers three measurement flags for the measurement package with one builder and exposes only
 * the redundant-engagement-removal switch, which defaults to false.
 */
package unnamed;

public final class EngagementReportingFlags implements EngagementFlagsSource {
    public static final ConfigFlag<Boolean> REDUNDANT_ENGAGEMENT_REMOVAL;

    static {
        FlagBuilder builder = new FlagBuilder(FlagConfigs.forPackage("com.google.android.gms.measurement"));
        // Only the removal flag's handle is stored; the other two flags are created with defaults
        // true and 0L and are not referenced here.
        builder.booleanFlag("measurement.collection.efficient_engagement_reporting_enabled_2", true);

        REDUNDANT_ENGAGEMENT_REMOVAL =
            builder.booleanFlag("measurement.collection.redundant_engagement_removal_enabled", false);

        builder.longFlag("measurement.id.collection.redundant_engagement_removal_enabled", 0L);
    }

    @Override
    public final boolean isRedundantEngagementRemovalEnabled() {
        return REDUNDANT_ENGAGEMENT_REMOVAL.get();
    }
}
