package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the default flags behind CachedProvider; without a flag service, off.
 */
public final class DefaultSettingsSource implements Settings2 {
    @Override
    public boolean isReady() {
        return false;
    }
}
