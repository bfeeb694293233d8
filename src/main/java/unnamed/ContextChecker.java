package unnamed;

import android.content.Context;

/**
 * Argument check for the theft-protection entry points.
 */
public final class ContextChecker {

    public static void check(Context context) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
    }
}
