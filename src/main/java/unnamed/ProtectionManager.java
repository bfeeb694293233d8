package unnamed;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.telnolin.android.ikaruslicensing.IkarusLicenseMetaData;

/**
 * Holds the licence handler the configuration supplies and tells listeners when the licence
 * status it reports changes. initialize must run before getInstance is used.
 */
public final class ProtectionManager {
    public static ProtectionManager instance;

    public final ProviderAccessor licenseHandler;
    public final List<ProtectionChangeListener> listeners = new CopyOnWriteArrayList<>();
    public LicenseStatus lastStatus;

    public ProtectionManager(ProviderAccessor licenseHandler) {
        this.licenseHandler = licenseHandler;
    }

    public static void initialize(ProviderAccessor licenseHandler) {
        instance = new ProtectionManager(licenseHandler);
    }

    public static ProtectionManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public LicenseStatus getLicenseStatus() {
        return ((Provider<LicenseStatus>) licenseHandler.requireProvider()).get();
    }

    /**
     * ALL for any status that allows using the app, NONE otherwise.
     */
    public ProtectionLevel getProtectionLevel() {
        return getLicenseStatus() == LicenseStatus.NOT_ALLOWED_TO_USE_APP ? ProtectionLevel.NONE : ProtectionLevel.ALL;
    }

    public ProtectionLevel getLevel() {
        return getProtectionLevel();
    }

    /**
     * The expiry date of the stored licence, or null without one.
     */
    public Date getExpiryDate() {
        IkarusLicenseMetaData metaData = ScanManager.getInstance().getLicenseMetaData();
        return metaData == null ? null : metaData.getExpiryDate();
    }

    public void addListener(ProtectionChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ProtectionChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the status again and tells the listeners when it differs from the last one read here.
     */
    public void refresh() {
        LicenseStatus status = getLicenseStatus();
        if (status != lastStatus) {
            lastStatus = status;
            for (ProtectionChangeListener listener : listeners) {
                listener.notifyChanged();
            }
        }
    }
}
