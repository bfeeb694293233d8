package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Weights of the permissions an installed app requests, keyed by the bare permission name
 * ("CAMERA" for "android.permission.CAMERA").
 */
public final class PermissionRatings {

    public static final String PREFIX = "android.permission.";

    /**
     * Only permissions with a stored weight are listed.
     */
    public static Map<String, Double> retrievePermissionRatings(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        Map<String, Double> weights = new WeightStore(context).getAllPermissions();
        Map<String, Double> ratings = new HashMap<>();
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                String name = permission.startsWith(PREFIX) ? permission.substring(PREFIX.length()) : permission;
                Double weight = weights.get(name.toUpperCase());
                if (weight != null) {
                    ratings.put(name, weight);
                }
            }
        }
        return ratings;
    }
}
