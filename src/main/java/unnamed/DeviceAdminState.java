package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Whether the app's device administrator (AdminStateReceiver) is active, asked of the system's
 * device policy manager.
 */
public final class DeviceAdminState {

    public static ComponentName getAdminComponent(Context context) {
        return new ComponentName(context, AdminStateReceiver.class);
    }

    public static boolean isActive(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return manager != null && manager.isAdminActive(getAdminComponent(context));
    }

    public static boolean isAdminActive(Context context) {
        return isActive(context);
    }

    /**
     * Gives up the device administrator rights, as uninstalling the app requires.
     */
    public static void deactivate(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (manager != null && manager.isAdminActive(getAdminComponent(context))) {
            manager.removeActiveAdmin(getAdminComponent(context));
        }
    }
}
