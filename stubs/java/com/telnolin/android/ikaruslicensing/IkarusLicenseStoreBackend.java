/*
 * Stand-in for the vendor licensing library's licence store (com.telnolin.android.ikaruslicensing,
 * closed code that verifies signed licences natively; not served by any registry). It has no
 * licence verifier, so it refuses every licence: imports fail, no licence is valid and no
 * metadata exists. Listeners are kept and told when the store is cleared. A restore sends the
 * activation code with SoapClient to the activation-code server named by the setting
 * ACTIVATION_CODE_SERVER_URL; whatever it answers, no licence is stored.
 */
package com.telnolin.android.ikaruslicensing;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfigSetting;
import unnamed.LicenseConfig;
import unnamed.LicenseListener;
import unnamed.ReportException;
import unnamed.SoapClient;
import unnamed.StringPreference;

public final class IkarusLicenseStoreBackend {

    /** Address of the activation-code server; a setting, so that a test server can be named. */
    public static final StringPreference ACTIVATION_CODE_SERVER_URL = ConfigSetting.stringSetting(
            "com.telnolin.android.ikaruslicensing.ACTIVATION_CODE_SERVER_URL", "https://activation.example/restore");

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
     * Restoring a licence from the activation-code server: the server's refusal (return codes
     * 100, 300, 420) is thrown as StringFailure, other failures as the other SoapClient errors. An
     * answered licence is not stored either, since there is no licence verifier: null.
     */
    public static IkarusLicenseMetaData restoreLicense(Context context, String activationCode, String[] productIds, String appKey, List<String> policies) throws ReportException {
        StringBuilder request = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><restoreLicense>");
        request.append("<activationCode>").append(xml(activationCode)).append("</activationCode>");
        for (String productId : productIds) {
            request.append("<productId>").append(xml(productId)).append("</productId>");
        }
        request.append("<appKey>").append(xml(appKey)).append("</appKey>");
        request.append("</restoreLicense></soap:Body></soap:Envelope>");
        String response = SoapClient.postSoapRequest(ACTIVATION_CODE_SERVER_URL.read(context), null, request.toString());
        SoapClient.extractResult(response, "restoreLicenseResponse");
        Log.w("Licence restore refused: no licence verifier available");
        return null;
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static boolean isValidLicense(Context context, String productId, File licenseFile, LicenseConfig licenseConfig, String appId, String[] matchingKeywords) {
        return false;
    }
}
