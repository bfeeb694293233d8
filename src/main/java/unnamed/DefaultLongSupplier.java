/*
 * Singleton supplier whose get returns the result of DeviceStats.getValue() as an Object.
 */
package unnamed;

public final class DefaultLongSupplier implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new DefaultLongSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> typedKey = Constants.longKey;
        return DeviceStats.getValue();
    }
}
