package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: reads a string resource by name.
 */
public final class ResourceLookup {
    /** The named string of the package, or null where it has none. */
    public static String getString(String name, Resources resources, String packageName) {
        int id = resources.getIdentifier(name, "string", packageName);
        return id == 0 ? null : resources.getString(id);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
