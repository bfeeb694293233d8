/*
 * Shares one INSTANCE whose get() delegates to a provider built from ProviderServiceFactory
 * through Providers.wrap and Providers.memoize.
 */
package unnamed;

public final class ProviderHolder implements Provider<FlagSource2> {
    public static final ProviderHolder INSTANCE = new ProviderHolder();

    public final Provider<FlagSource2> provider;

    public ProviderHolder() {
        Provider<FlagSource2> provider = Providers.wrap(new ProviderServiceFactory());
        this.provider = Providers.memoize(provider);
    }

    @Override
    public final FlagSource2 get() {
        return provider.get();
    }

    public static boolean initialize() {
        // The isEnabled result is discarded, and the method returns true regardless.
        INSTANCE.get().isEnabled();
        return true;
    }

    public static boolean isInitialized() {
        return INSTANCE.get().isActive();
    }

}
