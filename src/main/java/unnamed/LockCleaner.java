package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.telnolin.android.internal.utils.Log;

/**
 * Removes the screen-lock password that a remote lock set, and clears the pending flag.
 */
public final class LockCleaner {

    public static void clear(Context context) {
        Log.i("Clearing lock password");
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            ProtectionResetter.resetPassword(manager, "");
        } catch (SecurityException e) {
            Log.w("Could not clear lock password: " + e.getMessage());
        }
        PendingLockFlags.pendingFlag.write(context, Boolean.FALSE);
    }
}
