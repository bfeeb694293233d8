package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.telnolin.android.internal.utils.Log;

/**
 * One thing to scan: an installed app (by package name) or a file (by path).
 */
public final class ScanTarget {
    public final String packageName;
    public final String path;

    public ScanTarget(String packageName, String path) {
        this.packageName = packageName;
        this.path = path;
    }

    public boolean isPackage() {
        return packageName != null;
    }

    public String getPath() {
        return path;
    }

    /** The app's info, or null when the package is not installed. */
    public ApplicationInfo getApplicationInfo(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("Package to scan is not installed: " + packageName);
            return null;
        }
    }
}
