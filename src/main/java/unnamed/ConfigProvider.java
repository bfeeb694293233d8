/*
 * A shared FeatureFlagSource provider built around a new StateSource and wrapped first in
 * single-check and then in double-check providers. The static flag helpers all read through the
 * one INSTANCE.
 */
package unnamed;

public final class ConfigProvider implements Provider<FeatureFlagSource> {

    public static final ConfigProvider INSTANCE = new ConfigProvider();
    public final Provider<FeatureFlagSource> provider;

    public ConfigProvider() {
        Provider<FeatureFlagSource> singleCheck =
                Providers.singleCheck(new StateSource());
        this.provider = Providers.doubleCheck(singleCheck);
    }

    public static boolean isPrimaryFlagSet() {
        return INSTANCE.get().isPrimaryFlagSet();
    }

    public static boolean isSecondaryFlagSet() {
        return INSTANCE.get().isSecondaryFlagSet();
    }

    @Override
    public final FeatureFlagSource get() {
        return this.provider.get();
    }
}
