/*
 * Singleton supplier that returns ConfigProvider's secondary flag state, boxed as an Object.
 */
package unnamed;

public final class ValueSupplier implements ValueSupplier2 {
	public static final ValueSupplier2 INSTANCE = new ValueSupplier();

	@Override
	public final Object get() {
		final ConfigFlag<Long> key = Constants.LONG_KEY;

		return ConfigProvider.isSecondaryFlagSet();
	}
}
