package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the default flags behind ConfigProvider; without a flag service, off.
 */
public final class StateSource implements FeatureFlagSource {
    @Override
    public boolean isPrimaryFlagSet() {
        return false;
    }

    @Override
    public boolean isSecondaryFlagSet() {
        return false;
    }
}
