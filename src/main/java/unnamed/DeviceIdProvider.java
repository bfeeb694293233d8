package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device identifier the MDM server knows the device by: the IMEI where the system gives it,
 * otherwise the Android id.
 */
public final class DeviceIdProvider {

    /**
     * @throws ManifestException when READ_PHONE_STATE is not granted.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            throw new ManifestException("READ_PHONE_STATE permission missing");
        }
        String id = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                id = telephonyManager.getImei();
            }
        } catch (SecurityException e) {
            // From Android 10 on only privileged apps read the IMEI.
            id = null;
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }
}
