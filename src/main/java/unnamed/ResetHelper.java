package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

/**
 * Resets the device to factory settings through the device administrator.
 */
public final class ResetHelper {

    public enum Scope {
        /** Device data and external storage. */
        EVERYTHING
    }

    public static void apply(Context context, Scope scope) throws ResetFailedException {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            manager.wipeData(scope == Scope.EVERYTHING ? DevicePolicyManager.WIPE_EXTERNAL_STORAGE : 0);
        } catch (RuntimeException e) {
            throw new ResetFailedException(e);
        }
    }
}
