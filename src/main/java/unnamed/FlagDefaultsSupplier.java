package unnamed;

/**
 * Shared supplier that yields FlagDefaults.getDefault() on every call.
 */
public final class FlagDefaultsSupplier implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new FlagDefaultsSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = Constants.longFlag;
        return FlagDefaults.getDefault();
    }
}
