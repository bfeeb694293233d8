package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

public final class LicenseReporter {

    /**
     * Sends on a new thread, and only when shouldReport returns false.
     */
    public static void sendLicenseStatsAsync(final Context context) {
        if (! UpdateConfig.getInstance().shouldReport(context)) {
            new Thread() {
                @Override
                public void run() {
                    reportLicense(context);
                }
            }.start();
        }
    }

    public static void reportLicense(Context context) {
        sendLicenseStats(context);
    }

    /**
     * Without READ_PHONE_STATE the cached IMEI is used. If neither source has one, a placeholder
     * string is returned.
     */
    public static String getImei() {
        String imei = "imei_not_available";
        int deviceIdReq = ContextCompat.checkSelfPermission(AppBase.getContext(), "android.permission.READ_PHONE_STATE");
        if (deviceIdReq == PackageManager.PERMISSION_GRANTED) {
            imei = DeviceIdProvider.getDeviceId(AppBase.getContext());
        } else {
            imei = MdmStorage.CACHED_IMEI.getValue();
            if ((imei == null) || (imei.isEmpty())) {
                imei = "imei_not_available";
            }
        }
        return imei;
    }

    public static String buildRequestUrl(Context context) {
        String missingPermissionsURL = MdmStorage.MISSING_PERMISSIONS_URL.getValue();
        // An unset URL is returned unchanged and no placeholders are filled.
        if (missingPermissionsURL.equals("")) {
            Log.e("No URL set for missing permissions reporting!");
            return missingPermissionsURL;
        }

        StringBuilder permissionsBuilder = new StringBuilder();
        for (String permission : PermissionUtils.getDeniedPermissions(context)) {
            // Keeps only the part after the last dot of the permission name
            String reducedString = permission.substring(permission.lastIndexOf('.') + 1);
            permissionsBuilder.append(reducedString).append(",");
        }

        String permissionsList = permissionsBuilder.toString();
        // With no denied permissions the placeholders are left unfilled and the URL is still
        // returned.
        if (permissionsList.length() > 0) {
            // Drops the trailing comma, so "CAMERA,SEND_SMS," becomes "CAMERA,SEND_SMS".
            permissionsList = permissionsList.substring(0, permissionsList.length() - 1);

            String imei = getImei();

            missingPermissionsURL = UrlBuilder.replacePlaceholder(missingPermissionsURL, "imei", imei);

            missingPermissionsURL = UrlBuilder.replacePlaceholder(missingPermissionsURL, "missing_permissions", permissionsList);

        }
        Log.i("Finished building up request URL: " + missingPermissionsURL);
        return missingPermissionsURL;
    }

    public static void sendLicenseStats(Context context) {
        String missingPermissionsURL = null;
        try {
            missingPermissionsURL = buildRequestUrl(context);
            boolean reportResult = UrlBuilder.sendHttpReport(missingPermissionsURL);
            if (!reportResult) {
                Log.e("Server did not receive license information");
            }
        } catch (ManifestException phoneStateMissing) {
            Log.e("Could not send license statistics because of missing READ_PHONE_STATE permission");
        }
    }

}
