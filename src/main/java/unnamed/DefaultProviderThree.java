/*
 * Supplies whether RuntimeConfigProvider reports itself initialized, through a shared singleton
 * ValueSupplier2 whose get() returns that as an Object.
 */
package unnamed;

/**
 * Returns the {@link RuntimeConfigProvider#isInitialized()} value.
 */
public final class DefaultProviderThree implements ValueSupplier2 {

	public static final ValueSupplier2 INSTANCE = new DefaultProviderThree();

	@Override
	public final Object get() {
		ConfigFlag<Long> flag = Constants.LONG_FLAG;
		return RuntimeConfigProvider.isInitialized();
	}
}
