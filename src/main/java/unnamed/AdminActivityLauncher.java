package unnamed;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;

/**
 * Asks the user to make the app a device administrator; the result comes back to the activity
 * under the given request code.
 */
public final class AdminActivityLauncher {

    public static void launch(Activity activity, int requestCode, String explanation) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, DeviceAdminState.getAdminComponent(activity));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, explanation);
        activity.startActivityForResult(intent, requestCode);
    }
}
