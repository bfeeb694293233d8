package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Permissions granted in the system settings rather than by a runtime dialog.
 */
public final class SpecialPermissions {

    /** App blocking needs usage access to see which app is launched. */
    public static boolean hasAppBlockingPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    /** The permission every scan needs: reading the storage. */
    public static boolean hasBasePermissions(Context context) {
        return PermissionChecker.hasStoragePermission(context);
    }
}
