/*
 * Keeps the last used product identifier in one string setting whose key is namespaced by
 * prefixKey and which defaults to an empty string. The two static helpers read and write that
 * single setting through a Context.
 */
package unnamed;

import android.content.Context;

public final class DatabaseUpdatePrefs {
    public static final StringPreference lastUsedProductIdentifierPref = ConfigSetting.stringSetting(prefixKey("lastUsedProductIdentifier"), "");

    public static String prefixKey(String s) {
        return "com.telnolin.android.databaseupdates." + s;
    }

    public static String getLastUsedProductIdentifier(Context context) {
        return lastUsedProductIdentifierPref.read(context);
    }

    public static void setLastUsedProductIdentifier(Context context, String productIdentifier) {
        lastUsedProductIdentifierPref.write(context, productIdentifier);
    }
}
