package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Whether the main screen shows the safety status item (the layouts of some licences have it,
 * others show the antivirus item as the main one).
 */
public final class SafetyStatusScreen {

    public static boolean isEnabled(Context context) {
        return context instanceof Activity && ((Activity) context).findViewById(ViewIds.mainMenuSafetyStatus) != null;
    }
}
