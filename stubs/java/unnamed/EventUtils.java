package unnamed;

import android.os.Bundle;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: adds the current screen to an event's parameters.
 */
public final class EventUtils {
    public static void addScreenInfo(Object screen, Bundle params, boolean override) {
        if (screen != null) {
            params.putString("_sc", String.valueOf(screen));
        }
    }
}
