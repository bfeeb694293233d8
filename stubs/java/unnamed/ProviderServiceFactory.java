package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the default flags behind ProviderHolder; without a flag service, off.
 */
public final class ProviderServiceFactory implements FlagSource2 {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
