package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telnolin.android.internal.utils.Log;

/**
 * Reads the app's own package info with its declared services, for ManifestChecker.
 */
public final class PackageInfoReader {

    /** The app's package info with its services; null when the package manager cannot give it. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Cannot read package info", e);
            return null;
        }
    }

    /** True when the manifest's application tag names an Application subclass. */
    public static boolean hasApplicationTag(PackageInfo info) {
        return info.applicationInfo != null && info.applicationInfo.className != null;
    }
}
