package unnamed;

import android.content.Context;

/**
 * Keeps the application context the shortcut handling works with.
 */
public final class ShortcutHelper {
    public static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
