package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Tells whether the app's accessibility service (the URL source of the web filter from Android 6
 * on) is switched on in the system settings.
 */
public final class AccessibilityHelper {

    public static boolean isAccessibilityEnabled() {
        Context context = AppBase.getContext();
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }
}
