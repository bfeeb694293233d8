/*
 * Initializes the database and then the app initializer, in that order, from a single context.
 */
package unnamed;

import android.content.Context;

public final class StartupHelper {

    public static void initAll(final Context context) {
        MdmDatabase.initialize(context);
        AppInitializer.initialize(context);
    }
}
