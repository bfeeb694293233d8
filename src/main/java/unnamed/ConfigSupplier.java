package unnamed;

/**
 * Supplies the current config value on every call. Nothing is cached.
 */
public final class ConfigSupplier implements ValueSupplier2 {
	public static final ValueSupplier2 INSTANCE = new ConfigSupplier();

	@Override
	public final Object get() {
		final ConfigFlag<Long> flag = Constants.baseFlag;
		return ConfigSource.getValue();
	}
}
