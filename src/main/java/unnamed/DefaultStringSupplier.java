/*
 * Singleton supplier whose get returns the result of CachedSupplier.isEnabled() as an Object.
 */
package unnamed;

public final class DefaultStringSupplier implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new DefaultStringSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> typedKey = Constants.longKey;
        return CachedSupplier.isEnabled();
    }
}
