/*
 * Returns DeviceStats.currentValue() on each get call, through one shared instance.
 */
package unnamed;

public final class ConstantProvider implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new ConstantProvider();

    @Override
    public final Object get() {
        ConfigFlag<Long> key = Constants.LONG_KEY;
        return DeviceStats.currentValue();
    }
}
