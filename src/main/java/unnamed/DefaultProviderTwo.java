/*
 * Supplies the current SystemClock2 time through a shared singleton ValueSupplier2 whose get()
 * returns it as an Object.
 */
package unnamed;

/**
 * Returns the {@link SystemClock2#getTime()} value.
 */
public final class DefaultProviderTwo implements ValueSupplier2 {

	public static final ValueSupplier2 INSTANCE = new DefaultProviderTwo();

	@Override
	public final Object get() {
		ConfigFlag<Long> flag = Constants.LONG_FLAG;
		return SystemClock2.getTime();
	}
}
