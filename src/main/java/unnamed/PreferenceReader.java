package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the settings that earlier versions of the app kept in the default shared preferences
 * (e.g. "remotePassword", "remoteLockEnabled"); a missing one reads as "" or false.
 */
public final class PreferenceReader {

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppBase.getContext());
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /** The stored value, or current when earlier versions left none. */
    public static boolean getBoolean(String key, boolean current) {
        return getPreferences().getBoolean(key, current);
    }
}
