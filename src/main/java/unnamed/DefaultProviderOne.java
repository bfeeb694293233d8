/*
 * Supplies the current DeviceStats value through a shared singleton ValueSupplier2 whose get()
 * returns it as an Object.
 */
package unnamed;

/**
 * Returns the {@link DeviceStats#getValue()} value.
 */
public final class DefaultProviderOne implements ValueSupplier2 {

	public static final ValueSupplier2 INSTANCE = new DefaultProviderOne();

	@Override
	public final Object get() {
		ConfigFlag<Long> flag = Constants.LONG_FLAG;
		return DeviceStats.getValue();
	}
}
