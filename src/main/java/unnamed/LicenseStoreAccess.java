package unnamed;

import android.content.Context;

import com.telnolin.android.ikaruslicensing.IkarusLicenseMetaData;
import com.telnolin.android.ikaruslicensing.IkarusLicenseStoreBackend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Gives access to the licenses stored for a list of product ids.
 */
public abstract class LicenseStoreAccess {

    /**
     * Holds the product ids copied in the constructor; their order is the lookup order in
     * findLicenseMetaData and isLicensed.
     */
    public List<String> licenseKeys = new ArrayList<>();

    public final Context context;

    public final File licenseFile;

    public final LicenseConfig licenseConfig;


    /**
     * @param context the current context.
     * @param productIds the product ids to look up, in order.
     * @param licenseFile the file passed to the backend when validating licenses.
     * @param licenseConfig the license configuration passed to the backend.
     */
    public LicenseStoreAccess(
        Context context,
        List<String> productIds,
        File licenseFile,
        LicenseConfig licenseConfig )
    {
        this.context = context;
        // Copied, so later changes to the caller's list have no effect here; a null list throws
        // NullPointerException.
        this.licenseKeys.addAll(productIds);
        this.licenseFile = licenseFile;
        this.licenseConfig = licenseConfig;
    }


    /**
     * Listeners are held by the backend statically, so they stay registered beyond this instance
     * until unregisterListener is called.
     */
    public static void registerListener(LicenseListener listener) {
        IkarusLicenseStoreBackend.addListener(listener);
    }


    public static void unregisterListener(LicenseListener listener) {
        IkarusLicenseStoreBackend.removeListener(listener);
    }


    /**
     * Clears the license store.
     */
    public void removeLicenses() {
        // Only the context is passed, so the product ids held here do not limit what is cleared.
        IkarusLicenseStoreBackend.clearLicenseStore(context);
    }


    /**
     * @return the current context
     */
    public Context getContext() {
        return context;
    }


    /**
     * @return the identifier passed to the backend along with each product id
     */
    public abstract String getProductId();


    /**
     * Finds license meta data for any of the product IDs, in the order they were passed
     * when creating this {@link LicenseStoreAccess} instance.
     *
     * @return metadata information of a license or {@code null} if no license exists.
     */
    public final IkarusLicenseMetaData getLicenseMetaData() {
        // The first id with metadata wins and later ids are not queried; an empty id list returns
        // null.
        for ( String productId : licenseKeys ) {
            IkarusLicenseMetaData license = IkarusLicenseStoreBackend.getLicenseMetaData(
                context, productId, licenseConfig, getProductId());
            if ( null != license ) {
                return license;
            }
        }
        return null;
    }


    /**
     * Returns the keys that are passed to the backend when checking for a valid license.
     *
     * @return set of keys
     */
    public abstract Set<String> getLicenseKeySet();


    /**
     * Imports a license by key.
     *
     * @param licenseKey the key to import.
     * @return the result reported by the backend.
     */
    public final boolean hasLicense(String licenseKey) {
        // This imports the key into the store rather than only checking for it; the result is
        // whatever the import reports.
        return IkarusLicenseStoreBackend.importLicenseFromString(context, licenseKey, getProductId());
    }


    /**
     * Determines whether a valid license exists for any of the product ids.
     *
     * @return <code>true</code> if the device is licensed, <code>false</code> otherwise.
     */
    public boolean isLicensed() {
        final Set<String> keySet = getLicenseKeySet();
        // The key set is turned into an array once, and the same keywords are passed for every
        // product id.
        String[] matchingKeywords = keySet.toArray(new String[keySet.size()]);
        // Returns true at the first valid id; an empty id list gives false.
        for ( String productId : licenseKeys ) {
            if ( IkarusLicenseStoreBackend.isValidLicense(
                context,
                productId,
                licenseFile,
                licenseConfig,
                getProductId(),
                matchingKeywords) )
            {
                return true;
            }
        }
        return false;
    }
}
