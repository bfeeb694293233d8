package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the default flags behind RuntimeConfigProvider; without a flag service, off.
 */
public final class DefaultRuntimeConfig implements RuntimeConfig {
    @Override
    public boolean initialize() {
        return true;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }
}
