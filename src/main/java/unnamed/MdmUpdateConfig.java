package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions of the MDM flavour: the phone state for the device id the server knows the device
 * by, and below Android 11 the external storage holding the legacy configuration files (from 11
 * on all-files access is asked for separately); with full theft protection the SMS and location
 * permissions of the remote commands.
 */
public final class MdmUpdateConfig extends UpdateConfig {
    @Override
    public String[] findMissingPermissions(Context context) {
        List<String> required = new ArrayList<>();
        required.add(Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT < 30) {
            required.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            required.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (AppBase.isFullTheftProtection()) {
            // What PermissionChecker.hasSmsAndLocationPermissions needs for the SMS commands.
            required.add(Manifest.permission.READ_SMS);
            required.add(Manifest.permission.RECEIVE_SMS);
            required.add(Manifest.permission.SEND_SMS);
            required.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : required) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
