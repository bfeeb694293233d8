/*
 * Checks each permission the app itself requests against PackageManager and tells the static
 * listeners whether they are granted. Below API 23 every check counts as granted.
 * isPermissionGranted counts a failed lookup as granted as well.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    /**
     * Iterated in order by both notify methods. A listener that changes this list during
     * notification would make the ArrayList iterator throw ConcurrentModificationException.
     */
    public static final List<PermissionListener> listeners = new ArrayList();

    public static void notifyPermissionsDenied() {
        for (PermissionListener listener : listeners) {
            listener.onPermissionsDenied();
        }
    }

    public static void notifyPermissionsGranted() {
        for (PermissionListener listener : listeners) {
            listener.onPermissionsGranted();
        }
    }

    public static boolean areAllPermissionsGranted(Context context) {
        // Below API 23 this returns true without notifying anyone. Otherwise the first denied
        // permission triggers a single denied notification and false. A null permission array or a
        // failed package lookup also returns true, with no notification.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
                if (requestedPermissions != null) {
                    for (String permission : requestedPermissions) {
                        if (!isPermissionGranted(context, permission)) {
                            notifyPermissionsDenied();
                            return false;
                        }
                    }
                    notifyPermissionsGranted();
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("Reading app permissions failed.");
            }
        }
        return true;
    }

    public static boolean canReadExternalStorage(Context context) {
        List<String> deniedPermissions = getDeniedPermissions(context);
        // True if READ_EXTERNAL_STORAGE is not denied, or on API 30 and later with all-files
        // access. The getDeniedPermissions call may notify granted listeners as a side effect.
        return !deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE") || (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager());
    }

    public static boolean canWriteExternalStorage(Context context) {
        List<String> deniedPermissions = getDeniedPermissions(context);
        return !deniedPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE") || (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager());
    }

    public static List<String> getDeniedPermissions(Context context) {
        ArrayList arrayList = new ArrayList();
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
                if (requestedPermissions != null) {
                    for (String permission : requestedPermissions) {
                        if (!isPermissionGranted(context, permission)) {
                            arrayList.add(permission);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("Reading app permissions failed.");
            }
        }
        // Granted listeners are notified whenever the list is empty, including below API 23 and
        // after a failed lookup. This method never sends the denied notification.
        if (arrayList.isEmpty()) {
            notifyPermissionsGranted();
        }
        return arrayList;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any exception from the check is treated as granted.
            if (packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e("Cannot find out whether app has permission, will assume true", e);
            return true;
        }
    }

    public interface PermissionListener {
        void onPermissionsDenied();

        void onPermissionsGranted();
    }
}
