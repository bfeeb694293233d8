package unnamed;

/**
 * Supplies the current status value on every call. Nothing is cached.
 */
public final class StatusSupplier implements ValueSupplier2 {
	public static final ValueSupplier2 INSTANCE = new StatusSupplier();

	@Override
	public final Object get() {
		final ConfigFlag<Long> flag = Constants.baseFlag;
		return StatusSource.getValue();
	}
}
