/*
 * Singleton supplier whose get() returns DeviceStats.now() as an Object each time it is called.
 */
package unnamed;

public final class DefaultSupplier4 implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new DefaultSupplier4();

    @Override public Object get() {
        ConfigFlag<Long> timestampKey;
        timestampKey = Constants.timestampKey;
        return DeviceStats.now();
        }
}
