/*
 * Returns DeviceStats.get() through the shared instance; the unused read of Constants.longValue
 * forces Constants to initialize before the call.
 */
package unnamed;

public final class DefaultSupplierA implements ValueSupplier2 {
    @Override
    public final Object get() {
        ConfigFlag<Long> longValue = Constants.longValue;
        return DeviceStats.get();
    }

    public static final ValueSupplier2 instance = new DefaultSupplierA();

}
