/*
 * Hands out a FlagSource taken from a delegate provider built around a DetectionEngineFactory; the
 * static helpers always go through the shared INSTANCE.
 */
package unnamed;

public final class DetectionEngineProvider implements Provider<FlagSource>
{
    public static final DetectionEngineProvider INSTANCE = new DetectionEngineProvider();

    public final Provider<FlagSource> delegate;

    public DetectionEngineProvider() {
        delegate = Providers.memoize(Providers.of(new DetectionEngineFactory()));
    }

    public static boolean ensureInitialized() {
        // Called only for its side effect. The isAllowed result is discarded, and the method
        // returns true in every case.
        INSTANCE.get().isAllowed();
        return true;
    }

    public static boolean isEnabled() {
        return INSTANCE.get().isRestricted();
    }

    @Override
    public FlagSource get() {
        return delegate.get();
    }
}
