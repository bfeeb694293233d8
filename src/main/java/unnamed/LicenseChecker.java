package unnamed;

import android.app.AlarmManager;
import android.content.Context;

import com.telnolin.android.commonappcomponents.malwaredetection.AutomaticScanTask;
import com.telnolin.android.commonappcomponents.updates.AutomaticUpdateTask;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

import java.util.Date;

/**
 * Checks the device license against the configured server URL. The local license is removed when
 * the server rejects it, or when there is no response and the last valid answer is more than 30
 * days old.
 */
public class LicenseChecker {

    public static void checkLicenseInBackground(final Context context) {
        // With no URL nothing happens. Otherwise each call starts its own thread, so the network
        // request stays off the caller's thread.
        if (!MdmStorage.CHECK_LICENSE_URL.getValue().isEmpty()) {
            new Thread() {
                @Override
                public void run() {
                    reportLicenseStatus(context);
                }
            }.start();
        }
    }

    public static void reportLicenseStatus(Context context) {
        sendLicenseStatistics(context);
    }

    public static void sendLicenseStatistics(Context context) {
        // Only ManifestException is caught; any other exception ends the request uncaught.
        try {
            String url = buildLicenseCheckUrl(context);
            String licenseResponse = UrlBuilder.fetchUrlContent(url);
            handleLicenseResponse(licenseResponse);
        } catch (ManifestException e) {
            Log.e("Could not send license statistics because of missing READ_PHONE_STATE permission");
        }
    }

    public static String buildLicenseCheckUrl(Context context) {
        String url = MdmStorage.CHECK_LICENSE_URL.getValue();

        if (url.equals("")) {
            Log.e("No URL set license checking!");
        }

        url = UrlBuilder.replacePlaceholder(url, "imei", DeviceIdProvider.getDeviceId(context));
        url = UrlBuilder.replacePlaceholder(url, "token", MdmStorage.DEVICE_TOKEN.getValue());

        Log.i("Finished building up request URL");

        return url;
    }

    /**
     * @param response null means there was no response
     * @return false only if there was no response and the local license was kept
     */
    public static boolean handleLicenseResponse(String response) {
        if (response == null) { // Error fetching response
            Log.e("Couldn't establish a connection to server");
            // A stored date of 0 skips removal, so the license is kept. The limit is 30 ×
            // 86,400,000 = 2,592,000,000 ms, computed in long.
            long lastValidLicense = new Date(MdmStorage.LAST_VALID_LICENSE_DATE.getValue()).getTime();

            // If we didn't receive a valid license from the server for the past 30 days,
            // we delete the local license.
            if (lastValidLicense > 0 && lastValidLicense < new Date().getTime() - AlarmManager.INTERVAL_DAY * 30) {
                Log.e("Couldn't make contact to server, removing the license");

                // We remove the license
                ScanManager.getInstance().removeLicenses();
                TrustStorageImpl.getInstance().updateLicenseState();
                return true;
            } else {
                return false;
            }
        }

        // Only the exact string "1" counts as valid; any other text, including an empty one,
        // removes the license.
        if (response.equals("1")) { // Server response says that the license is valid
            // Start scanner and updates if there is no license registered yet.
            if (!ScanManager.getInstance().isLicensed()) {
                TrustStorageImpl.getInstance().updateLicenseState();
                AutomaticScanScheduler.runTaskNow(AppBase.getContext(), AutomaticScanTask.class);
                AutomaticScanScheduler.runTaskNow(AppBase.getContext(), AutomaticUpdateTask.class);
            }
            // The date is refreshed on every valid answer, which restarts the 30-day window.
            MdmStorage.LAST_VALID_LICENSE_DATE.setValue(new Date().getTime());
        } else { // Server response says that the license is not valid
            // We remove the local license
            ScanManager.getInstance().removeLicenses();
            TrustStorageImpl.getInstance().updateLicenseState();
        }
        return true;
    }
}
