package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the default flags behind BooleanSettingProvider; without a flag service, off.
 */
public final class FeatureToggleImpl implements FeatureToggle {
    @Override
    public boolean isActive() {
        return false;
    }
}
