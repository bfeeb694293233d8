/*
 * Exposes a SharedService for the whole process through INSTANCE, which the static initializer
 * creates. get delegates to one MeasurementSessionFlags wrapped by Providers.singleton and
 * Providers.threadSafe, so both static helpers work through that wrapper.
 */
package unnamed;

public final class SharedProvider implements Provider<SharedService> {
    public static final SharedProvider INSTANCE;
    public final Provider<SharedService> provider;

    public static boolean isProtectionEnabled() {
        return INSTANCE.get().isEnabled();
    }

    public static boolean ensureInitialized() {
        INSTANCE.get().initialize();
        // Always returns true once initialize() returns.
        return true;
    }

    @Override
    public final SharedService get() {
        return provider.get();
    }

    public SharedProvider() {
        provider = Providers.threadSafe(Providers.singleton(new MeasurementSessionFlags()));
    }

    static {
        SharedProvider instance = new SharedProvider();
        INSTANCE = instance;
    }
}
