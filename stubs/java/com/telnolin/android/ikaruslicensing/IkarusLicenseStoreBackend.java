/*
 * Stand-in for the vendor licensing library's licence store (com.telnolin.android.ikaruslicensing,
 * closed code that verifies signed licences natively; not served by any registry). It has no
 * licence verifier, so it refuses every licence: imports fail, no licence is valid and no
 * metadata exists. Listeners are kept and told when the store is cleared.
 */
package com.telnolin.android.ikaruslicensing;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LicenseConfig;
import unnamed.LicenseListener;

public final class IkarusLicenseStoreBackend {

    public static final List<LicenseListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(LicenseListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LicenseListener listener) {
        listeners.remove(listener);
    }

    public static void clearLicenseStore(Context context) {
        for (LicenseListener listener : listeners) {
            listener.onLicenseChanged();
        }
    }

    public static IkarusLicenseMetaData getLicenseMetaData(Context context, String productId, LicenseConfig licenseConfig, String appId) {
        return null;
    }

    public static boolean importLicenseFromString(Context context, String licenseKey, String appId) {
        Log.w("Licence refused: no licence verifier available");
        return false;
    }

    /**
     * Restoring a licence from the licence server with an activation code: refused, no licence.
     */
    public static IkarusLicenseMetaData restoreLicense(Context context, String activationCode, String[] productIds, String appKey, List<String> policies) {
        Log.w("Licence restore refused: no licence server available");
        return null;
    }

    public static boolean isValidLicense(Context context, String productId, File licenseFile, LicenseConfig licenseConfig, String appId, String[] matchingKeywords) {
        return false;
    }
}
