package unnamed;

/**
 * Holds a unique instance of {@link ProtectionFlags} and provides
 * convenient status retrieval functions.
 */
public final class ProtectionStatusHolder implements Provider<ProtectionFlags> {

	/**
	 * Turns scanning on.
	 *
	 * @return always true
	 */
	public static boolean activate() {
		INSTANCE.get().startScanning();
		// Always returns true, whatever the result of startScanning.
		return true;
	}

	/**
	 * Returns whether scanning is enabled.
	 *
	 * @return true, if scanning is enabled, false if not
	 */
	public static boolean isEnabled() {
		return INSTANCE.get().isScanning();
	}

	/**
	 * Returns whether scanning is active.
	 *
	 * @return true, if scanning is active, false if not
	 */
	public static boolean isActive() {
		// isActive reports isSupported, while isEnabled reports isScanning.
		return INSTANCE.get().isSupported();
	}

    /**
     * The static methods above use this instance, so they rely on it being created during class
     * initialisation.
     */
    public static final ProtectionStatusHolder INSTANCE = new ProtectionStatusHolder();
    public final Provider<ProtectionFlags> provider;

    public ProtectionStatusHolder() {
        Provider<ProtectionFlags> store = Providers.wrap(new ProtectionStateFactory());
        provider = Providers.cache(store);
    }

    @Override
    public final ProtectionFlags get() {
        return provider.get();
    }

}
