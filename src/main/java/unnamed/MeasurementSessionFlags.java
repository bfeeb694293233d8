package unnamed;

/**
 * A class for getting the flags for session code in measurement.
 */
public final class MeasurementSessionFlags implements SessionFlags {
    public static final ConfigFlag<Boolean> CHECK_ON_RESET_FLAG;

    static {
        FlagBuilder factory = new FlagBuilder(FlagConfigs.forPackage("com.google.android.gms.measurement"));
        // Registered with a default of true.
        CHECK_ON_RESET_FLAG = factory.booleanFlag("measurement.client.sessions.check_on_reset_and_enable2", true);
        // Registered only; their values are not read here
        factory.booleanFlag("measurement.client.sessions.check_on_startup", true);
        factory.booleanFlag("measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override
    public final boolean isEnabled() {
        // Always true, independent of any flag.
        return true;
    }

    @Override
    public final boolean isCheckOnResetEnabled() {
        // Read on every call, so a change to the flag takes effect without recreating this object.
        return CHECK_ON_RESET_FLAG.get().booleanValue();
    }
}
