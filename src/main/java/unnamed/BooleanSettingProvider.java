/*
 * Exposes one FeatureToggle through a shared instance, whose delegate wraps a FeatureToggleImpl in
 * Providers.memoize; isEnabled reads that toggle's active flag.
 */
package unnamed;

public final class BooleanSettingProvider implements Provider<FeatureToggle> {

    public static final BooleanSettingProvider instance = new BooleanSettingProvider();

    public final Provider<FeatureToggle> delegate =
            Providers.memoize(Providers.ofInstance(new FeatureToggleImpl()));

    public BooleanSettingProvider() {
    }

    public static boolean isEnabled() {
        return instance.get().isActive();
    }

    @Override
    public FeatureToggle get() {
        return delegate.get();
    }
}
