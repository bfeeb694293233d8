package unnamed;

/**
 * Supplies the current SDK version value on every call.
 */
public final class SdkVersionSupplier implements ValueSupplier2 {
	public static final ValueSupplier2 INSTANCE = new SdkVersionSupplier();

	@Override
	public final Object get() {
		final ConfigFlag<Long> flag = Constants.baseFlag;
		// The value is cast to int, so callers receive an Integer.
		return (int) SdkVersionSource.getValue();
	}
}
