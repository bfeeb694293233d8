package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the default flags behind DetectionEngineProvider; without a flag service, off.
 */
public final class DetectionEngineFactory implements FlagSource {
    @Override
    public boolean isAllowed() {
        return false;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }
}
