package unnamed;

/**
 * Supplies the current status value on every call. Nothing is cached.
 */
public final class StatusSupplier implements ValueSupplier {
	public static final ValueSupplier INSTANCE = new StatusSupplier();

	@Override
	public final Object get() {
		final ConfigFlag<Long> flag = ConfigFlags.baseFlag;
		return StatusSource.getValue();
	}
}
