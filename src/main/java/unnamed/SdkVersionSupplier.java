package unnamed;

/**
 * Supplies the current SDK version value on every call.
 */
public final class SdkVersionSupplier implements ValueSupplier {
	public static final ValueSupplier INSTANCE = new SdkVersionSupplier();

	@Override
	public final Object get() {
		final ConfigFlag<Long> flag = ConfigFlags.baseFlag;
		// The value is cast to int, so callers receive an Integer.
		return (int) SdkVersionSource.getValue();
	}
}
