package unnamed;

import com.telnolin.android.endconsumerappcomponents.access.activationcodes.IkarusActivationCodeStorage;
import com.telnolin.android.ikaruslicensing.IkarusLicenseMetaData;
import com.telnolin.android.ikaruslicensing.IkarusLicenseStoreBackend;

import java.util.List;
import java.util.Set;

/**
 * Holds what the licence requests of the app name: the app key (the device id in the MDM app,
 * null when it can not be read) and the accepted policies.
 */
public final class ScanResultHandler {

    public static String appKey;
    public static List<String> policies;

    public static synchronized void configure(String appKey, List<String> policies) {
        ScanResultHandler.appKey = appKey;
        ScanResultHandler.policies = policies;
    }

    /**
     * Told when a licence check restored a licence; null while nobody listens.
     */
    public static LicenseRestoredCallback licenseRestoredCallback;

    public static synchronized void setLicenseRestoredCallback(LicenseRestoredCallback callback) {
        ScanResultHandler.licenseRestoredCallback = callback;
    }

    /**
     * Asks the licence server for the licence of the activation code and stores it; the restored
     * licence is counted and handed to the callback. A refused code throws StringFailure.
     */
    public static void restoreLicense(LicenseStoreAccess store, ActivationCode activationCode, Set<String> productIds) throws ReportException {
        IkarusLicenseMetaData license = IkarusLicenseStoreBackend.restoreLicense(store.getContext(), activationCode.getCode(), productIds.toArray(new String[productIds.size()]), appKey, policies);
        if (license == null) {
            throw new StringFailure("Activation code refused by the licence server");
        }
        IkarusActivationCodeStorage.NUM_LICENSES_EVER_RETURNED_FROM_ACTIVATION_CODE_SERVER.setValue(
                IkarusActivationCodeStorage.NUM_LICENSES_EVER_RETURNED_FROM_ACTIVATION_CODE_SERVER.getValue() + 1);
        LicenseRestoredCallback callback = licenseRestoredCallback;
        if (callback != null) {
            callback.onLicenseRestored(license);
        }
    }

    public interface LicenseRestoredCallback {
        void onLicenseRestored(IkarusLicenseMetaData license);
    }
}
