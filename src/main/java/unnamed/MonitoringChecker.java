package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells which monitoring features the device can support.
 */
public final class MonitoringChecker {
    public static boolean isTelephonyAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
