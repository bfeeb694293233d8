package unnamed;

/**
 * Supplies the current config value on every call. Nothing is cached.
 */
public final class ConfigSupplier implements ValueSupplier {
	public static final ValueSupplier INSTANCE = new ConfigSupplier();

	@Override
	public final Object get() {
		final ConfigFlag<Long> flag = ConfigFlags.baseFlag;
		return ConfigSource.getValue();
	}
}
