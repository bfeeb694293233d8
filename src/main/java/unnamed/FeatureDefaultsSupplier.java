package unnamed;

/**
 * Shared supplier that yields FeatureDefaults.getDefault() on every call.
 */
public final class FeatureDefaultsSupplier implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new FeatureDefaultsSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = Constants.longFlag;
        return FeatureDefaults.getDefault();
    }
}
