package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

/**
 * Runs after the MDM database is ready: statistics may then be queued.
 */
public final class AppInitializer {
    public static boolean initialized;

    public static void initialize(Context context) {
        if (!MdmDatabase.isInitialized()) {
            Log.e("MdmDatabase not initialized");
            return;
        }
        initialized = true;
    }
}
