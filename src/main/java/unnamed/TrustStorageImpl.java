package unnamed;

/**
 * Licence handler of the MDM flavour: the licence the MDM server confirmed is stored in the
 * licence store (ScanManager); without one, or without the phone permission, the app may not be used.
 */
public final class TrustStorageImpl extends ProviderAccessor {
    public static final TrustStorageImpl INSTANCE = new TrustStorageImpl();

    public static TrustStorageImpl getInstance() {
        return INSTANCE;
    }

    public final Provider<LicenseStatus> provider = new Provider<LicenseStatus>() {
        @Override
        public LicenseStatus get() {
            try {
                return ScanManager.getInstance().isLicensed() ? LicenseStatus.FULL : LicenseStatus.NOT_ALLOWED_TO_USE_APP;
            } catch (ManifestException phoneStateMissing) {
                // Without the phone permission there is no device id to look the licence up by.
                return LicenseStatus.NOT_ALLOWED_TO_USE_APP;
            }
        }
    };

    @Override
    public Provider getProvider() {
        return provider;
    }

    /**
     * Called after the stored licence changed: listeners of the protection manager hear of it.
     */
    public void updateLicenseState() {
        ProtectionManager.getInstance().refresh();
    }
}
